package com.intellij.ui.content;

import java.util.EventObject;

/** Host stand-in: a tab change. */
public class ContentManagerEvent extends EventObject {
  private final Content content;
  private final int index;
  private final ContentOperation operation;

  public ContentManagerEvent(Object source, Content content, int index, ContentOperation operation) {
    super(source);
    this.content = content;
    this.index = index;
    this.operation = operation;
  }

  public Content getContent() { return content; }

  public int getIndex() { return index; }

  public ContentOperation getOperation() { return operation; }

  public enum ContentOperation { add, remove, undefined }
}
