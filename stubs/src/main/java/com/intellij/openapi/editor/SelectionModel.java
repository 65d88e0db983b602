package com.intellij.openapi.editor;

/** Host stand-in: the selected range of an editor's text (the stand-in keeps one selection). */
public interface SelectionModel {
  int getSelectionStart();

  int getSelectionEnd();

  void setSelection(int startOffset, int endOffset);

  default boolean hasSelection() {
    return getSelectionStart() != getSelectionEnd();
  }

  default void removeSelection() {
    setSelection(getSelectionEnd(), getSelectionEnd());
  }

  String getSelectedText();
}
