package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Document;

import java.util.EventObject;

/** Host stand-in: a change of a document: at an offset, old text replaced by new text. */
public class DocumentEvent extends EventObject {
  private final int offset;
  private final CharSequence oldFragment;
  private final CharSequence newFragment;

  public DocumentEvent(Document document, int offset, CharSequence oldFragment, CharSequence newFragment) {
    super(document);
    this.offset = offset;
    this.oldFragment = oldFragment;
    this.newFragment = newFragment;
  }

  public Document getDocument() {
    return (Document)getSource();
  }

  public int getOffset() {
    return offset;
  }

  public int getOldLength() {
    return oldFragment.length();
  }

  public int getNewLength() {
    return newFragment.length();
  }

  public CharSequence getOldFragment() {
    return oldFragment;
  }

  public CharSequence getNewFragment() {
    return newFragment;
  }
}
