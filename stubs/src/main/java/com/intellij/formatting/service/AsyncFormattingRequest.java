package com.intellij.formatting.service;

/** Host stand-in: one request to format a document's text; the task answers with the new text or an error. */
public interface AsyncFormattingRequest {
  String getDocumentText();

  FormattingContext getContext();

  /** Hands the formatted text; null leaves the document as it is. */
  void onTextReady(String updatedText);

  void onError(String title, String message);
}
