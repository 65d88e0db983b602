package com.intellij.openapi.editor.event;

import java.util.EventListener;

/** Host stand-in: told before and after each change of a document. */
public interface DocumentListener extends EventListener {
  default void beforeDocumentChange(DocumentEvent event) {}

  default void documentChanged(DocumentEvent event) {}
}
