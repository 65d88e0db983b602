package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

/** Host stand-in: a range of a document that moves with the text around it; a change across it invalidates it. */
public interface RangeMarker extends UserDataHolder {
  Document getDocument();

  int getStartOffset();

  int getEndOffset();

  boolean isValid();

  default TextRange getTextRange() {
    return new TextRange(getStartOffset(), getEndOffset());
  }

  void dispose();
}
