package com.intellij.codeInsight;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;

/** Host stand-in: what follows a completed item. */
public abstract class TailType {
  /** Puts the character at the offset, or steps over it when it is already there; the caret goes after it. */
  public static int insertChar(Editor editor, int tailOffset, char c) {
    Document document = editor.getDocument();
    CharSequence text = document.getImmutableCharSequence();
    if (tailOffset >= text.length() || text.charAt(tailOffset) != c) {
      document.insertString(tailOffset, String.valueOf(c));
    }
    editor.getCaretModel().moveToOffset(tailOffset + 1);
    return tailOffset + 1;
  }
}
