package com.selradex.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Editor;

import org.jetbrains.annotations.NotNull;

/** A field name completed as a key of a composite literal gets ": " after it, with the caret after that. */
public class FieldColonSpaceInsertHandler implements InsertHandler<LookupElement> {
  @Override
  public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
    Editor editor = context.getEditor();
    int tailOffset = context.getTailOffset();
    editor.getDocument().insertString(tailOffset, ": ");
    editor.getCaretModel().moveToOffset(tailOffset + 2);
  }
}
