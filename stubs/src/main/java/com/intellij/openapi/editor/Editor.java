package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;

/** Host stand-in: a text editor. */
public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  Project getProject();

  default VirtualFile getVirtualFile() {
    return null;
  }

  default EditorKind getEditorKind() {
    return EditorKind.MAIN_EDITOR;
  }

  default boolean isDisposed() {
    return false;
  }

  default boolean isViewer() {
    return false;
  }

  default boolean isOneLineMode() {
    return false;
  }

  default JComponent getComponent() {
    return getContentComponent();
  }

  default JComponent getContentComponent() {
    return null;
  }

  default com.intellij.openapi.editor.highlighter.EditorHighlighter getHighlighter() {
    return null;
  }
}
