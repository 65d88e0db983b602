package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Document;

/** Host stand-in: a document listener told of changes only outside bulk updates. */
public interface BulkAwareDocumentListener extends DocumentListener {
  @Override
  default void documentChanged(DocumentEvent event) {
    if (!event.getDocument().isInBulkUpdate()) documentChangedNonBulk(event);
  }

  default void documentChangedNonBulk(DocumentEvent event) {}

  /** Told only that the document changed. */
  interface Simple extends BulkAwareDocumentListener {
    @Override
    default void documentChangedNonBulk(DocumentEvent event) {
      afterDocumentChange(event.getDocument());
    }

    default void afterDocumentChange(Document document) {}
  }
}
