package com.selradex.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;

import org.jetbrains.annotations.NotNull;

/** Puts one character after the inserted item, unless it is already there, and moves the caret past it. */
public class SingleCharInsertHandler implements InsertHandler<LookupElement> {
  private final char myChar;

  public SingleCharInsertHandler(char aChar) {
    myChar = aChar;
  }

  @Override
  public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
    Editor editor = context.getEditor();
    Document document = editor.getDocument();
    int tailOffset = context.getTailOffset();
    CharSequence text = document.getImmutableCharSequence();
    if (tailOffset >= text.length() || text.charAt(tailOffset) != myChar) {
      document.insertString(tailOffset, String.valueOf(myChar));
    }
    editor.getCaretModel().moveToOffset(tailOffset + 1);
  }
}
