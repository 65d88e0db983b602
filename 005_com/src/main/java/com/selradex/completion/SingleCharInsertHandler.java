package com.selradex.completion;

import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import org.jetbrains.annotations.NotNull;

/** Puts one character after the inserted item, unless it is already there, and moves the caret past it. */
public class SingleCharInsertHandler implements InsertHandler<LookupElement> {
  private final char myChar;

  public SingleCharInsertHandler(char aChar) {
    myChar = aChar;
  }

  @Override
  public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
    TailType.insertChar(context.getEditor(), context.getTailOffset(), myChar);
  }
}
