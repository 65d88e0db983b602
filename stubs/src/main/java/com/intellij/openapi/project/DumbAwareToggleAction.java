package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.ToggleAction;

/** Host stand-in: a toggle action available while indexing. */
public abstract class DumbAwareToggleAction extends ToggleAction implements DumbAware {
  public DumbAwareToggleAction() {}

  public DumbAwareToggleAction(String text) {
    super(text);
  }
}
