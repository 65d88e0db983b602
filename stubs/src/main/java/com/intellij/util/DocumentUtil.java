package com.intellij.util;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;

/** Host stand-in: helpers of documents. */
public final class DocumentUtil {
  private DocumentUtil() {}

  public static TextRange getLineTextRange(Document document, int line) {
    return new TextRange(document.getLineStartOffset(line), document.getLineEndOffset(line));
  }

  public static int getLineStartOffset(int offset, Document document) {
    return document.getLineStartOffset(document.getLineNumber(offset));
  }

  public static int getLineEndOffset(int offset, Document document) {
    return document.getLineEndOffset(document.getLineNumber(offset));
  }
}
