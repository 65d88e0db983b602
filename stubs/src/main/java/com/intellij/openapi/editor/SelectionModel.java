package com.intellij.openapi.editor;

/** Host stand-in: the selected text range of an editor (one range; none at first). */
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
