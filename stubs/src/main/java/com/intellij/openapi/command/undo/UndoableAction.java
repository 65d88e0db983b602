package com.intellij.openapi.command.undo;

/** Host stand-in: a change that can be undone and redone. */
public interface UndoableAction {
  void undo();

  void redo();

  DocumentReference[] getAffectedDocuments();
}
