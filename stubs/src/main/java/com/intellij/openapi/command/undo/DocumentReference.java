package com.intellij.openapi.command.undo;

import com.intellij.openapi.editor.Document;

/** Host stand-in: a document an undoable action touched. */
public interface DocumentReference {
  Document getDocument();
}
