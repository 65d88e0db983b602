package com.intellij.openapi.command.undo;

import com.intellij.openapi.editor.Document;

/** Host stand-in: an undoable change of the given documents. */
public abstract class BasicUndoableAction implements UndoableAction {
  private final DocumentReference[] myReferences;

  protected BasicUndoableAction(Document... documents) {
    myReferences = new DocumentReference[documents.length];
    for (int i = 0; i < documents.length; i++) {
      Document document = documents[i];
      myReferences[i] = () -> document;
    }
  }

  @Override
  public DocumentReference[] getAffectedDocuments() {
    return myReferences;
  }
}
