package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;

/** Host stand-in: an editor of a file as the editor tabs hold it. */
public interface FileEditor extends UserDataHolder, Disposable {
  JComponent getComponent();

  String getName();

  default VirtualFile getFile() {
    return null;
  }

  default boolean isValid() {
    return true;
  }
}
