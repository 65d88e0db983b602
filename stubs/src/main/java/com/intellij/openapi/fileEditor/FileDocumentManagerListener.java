package com.intellij.openapi.fileEditor;

import com.intellij.util.messages.Topic;

/** Host stand-in: hears of the documents the host saves (application listeners of this topic). */
public interface FileDocumentManagerListener {
  Topic<FileDocumentManagerListener> TOPIC = new Topic<>("file document manager", FileDocumentManagerListener.class);

  /** The host is about to save all unsaved documents. */
  default void beforeAllDocumentsSaving() {
  }
}
