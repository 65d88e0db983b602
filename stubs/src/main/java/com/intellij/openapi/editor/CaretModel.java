package com.intellij.openapi.editor;

import java.util.List;

/** Host stand-in: the carets of an editor; the stand-in has one. */
public interface CaretModel {
  Caret getCurrentCaret();

  Caret getPrimaryCaret();

  default List<Caret> getAllCarets() {
    return List.of(getPrimaryCaret());
  }

  default int getCaretCount() {
    return 1;
  }

  default int getOffset() {
    return getPrimaryCaret().getOffset();
  }

  default void moveToOffset(int offset) {
    getPrimaryCaret().moveToOffset(offset);
  }

  default LogicalPosition getLogicalPosition() {
    return getPrimaryCaret().getLogicalPosition();
  }

  default void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener, com.intellij.openapi.Disposable parentDisposable) {
  }
}
