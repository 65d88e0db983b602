package com.selradex.completion;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;

import org.jetbrains.annotations.NotNull;

/** A package completed where a type is expected gets its dot, and the popup opens for the package's members. */
public class GoPackageInsertHandler extends SingleCharInsertHandler {
  public GoPackageInsertHandler() {
    super('.');
  }

  @Override
  public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
    super.handleInsert(context, item);
    AutoPopupController.getInstance(context.getProject()).scheduleAutoPopup(context.getEditor());
  }
}
