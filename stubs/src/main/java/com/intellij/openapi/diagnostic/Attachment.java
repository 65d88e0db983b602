package com.intellij.openapi.diagnostic;

/** Host stand-in: a named piece of text attached to a reported error. */
public class Attachment {
  private final String path;
  private final String content;

  public Attachment(String path, String content) {
    this.path = path;
    this.content = content;
  }

  public String getPath() {
    return path;
  }

  public String getDisplayText() {
    return content;
  }
}
