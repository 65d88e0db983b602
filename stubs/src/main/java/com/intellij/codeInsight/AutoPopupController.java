package com.intellij.codeInsight;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/** Host stand-in: opens the completion and parameter-info popups by itself. The launcher has no popup: it logs the request. */
public final class AutoPopupController {
  private static final Logger LOG = Logger.getInstance(AutoPopupController.class);
  private static final AutoPopupController INSTANCE = new AutoPopupController();

  public static AutoPopupController getInstance(Project project) {
    return INSTANCE;
  }

  public void scheduleAutoPopup(Editor editor) {
    LOG.info("completion popup at " + editor.getCaretModel().getOffset());
  }

  public void autoPopupParameterInfo(Editor editor, PsiElement highlightedMethod) {
    LOG.info("parameter info at " + editor.getCaretModel().getOffset());
  }
}
