package com.intellij.openapi.diagnostic;

/** Host stand-in: an error with files attached for whoever reads the report. */
public class RuntimeExceptionWithAttachments extends RuntimeException {
  private final Attachment[] myAttachments;

  public RuntimeExceptionWithAttachments(String message, Attachment... attachments) {
    super(message);
    myAttachments = attachments;
  }

  public Attachment[] getAttachments() {
    return myAttachments;
  }
}
