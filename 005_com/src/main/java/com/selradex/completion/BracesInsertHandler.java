package com.selradex.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Editor;

import org.jetbrains.annotations.NotNull;

/** Braces of a composite literal after the type name; the one-liner keeps them on the line with the caret inside. */
public class BracesInsertHandler implements InsertHandler<LookupElement> {
  public static final BracesInsertHandler ONE_LINER = new BracesInsertHandler();

  @Override
  public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
    Editor editor = context.getEditor();
    int tailOffset = context.getTailOffset();
    editor.getDocument().insertString(tailOffset, "{}");
    context.setTailOffset(tailOffset + 2);
    editor.getCaretModel().moveToOffset(tailOffset + 1);
  }
}
