package com.selradex.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Editor;

import org.jetbrains.annotations.NotNull;

/**
 * Type arguments of a generic type: "[]" goes after the name with the caret inside; the tab-out offset is how far past
 * the opening bracket the caret goes once the arguments are written.
 */
public class AddBracketsInsertHandler implements InsertHandler<LookupElement> {
  public static final AddBracketsInsertHandler INSTANCE = new AddBracketsInsertHandler(1);

  private final int myTabOutOffset;

  public AddBracketsInsertHandler(int tabOutOffset) {
    myTabOutOffset = tabOutOffset;
  }

  @Override
  public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
    Editor editor = context.getEditor();
    int tailOffset = context.getTailOffset();
    editor.getDocument().insertString(tailOffset, "[]");
    editor.getCaretModel().moveToOffset(tailOffset + 1);
  }
}
