package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

/** Host stand-in: a caret of an editor. */
public interface Caret extends UserDataHolder {
  Editor getEditor();

  CaretModel getCaretModel();

  int getOffset();

  void moveToOffset(int offset);

  default LogicalPosition getLogicalPosition() {
    Document document = getEditor().getDocument();
    int line = document.getLineNumber(getOffset());
    return new LogicalPosition(line, getOffset() - document.getLineStartOffset(line));
  }

  default boolean isValid() {
    return true;
  }
}
