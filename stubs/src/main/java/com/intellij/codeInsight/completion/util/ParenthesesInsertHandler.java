package com.intellij.codeInsight.completion.util;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Document;

/**
 * Host stand-in: puts "()" after a completed call, unless the parentheses are already there; with parameters the caret
 * goes inside them, without parameters after them.
 */
public class ParenthesesInsertHandler<T extends LookupElement> implements InsertHandler<T> {
  public static final ParenthesesInsertHandler<LookupElement> NO_PARAMETERS = new ParenthesesInsertHandler<>(false);
  public static final ParenthesesInsertHandler<LookupElement> WITH_PARAMETERS = new ParenthesesInsertHandler<>(true);

  private final boolean withParameters;

  private ParenthesesInsertHandler(boolean withParameters) {
    this.withParameters = withParameters;
  }

  @Override
  public void handleInsert(InsertionContext context, T item) {
    Document document = context.getDocument();
    int tail = context.getTailOffset();
    CharSequence text = document.getImmutableCharSequence();
    if (tail >= text.length() || text.charAt(tail) != '(') {
      document.insertString(tail, "()");
    }
    context.setTailOffset(tail + 2);
    context.getEditor().getCaretModel().moveToOffset(withParameters ? tail + 1 : tail + 2);
  }
}
