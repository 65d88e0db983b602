package com.intellij.openapi.editor;

/** Host stand-in: the selected text range of an editor (one range; none at first). */
public interface SelectionModel {
  boolean hasSelection();

  int getSelectionStart();

  int getSelectionEnd();

  String getSelectedText();

  void setSelection(int startOffset, int endOffset);

  void removeSelection();
}
