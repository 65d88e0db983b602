package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;

/** Host stand-in: an editor of a file. */
public interface FileEditor extends UserDataHolder, Disposable {
  JComponent getComponent();

  String getName();

  boolean isValid();

  default VirtualFile getFile() {
    return null;
  }
}
