package com.intellij.codeInspection.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: a fix offered in the inspection results view for the selected problems. */
public class QuickFixAction extends AnAction {
  public QuickFixAction(String text) {
    super(text);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
