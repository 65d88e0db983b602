package com.intellij.execution.lineMarker;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: a gutter run action, wrapping the action it started from. */
public class ExecutorAction extends AnAction {
  private final AnAction origin;

  public ExecutorAction(AnAction origin) {
    super(origin.getTemplatePresentation().getText(), origin.getTemplatePresentation().getDescription(), origin.getTemplatePresentation().getIcon());
    this.origin = origin;
  }

  public AnAction getOrigin() {
    return origin;
  }

  @Override
  public void actionPerformed(AnActionEvent event) {
    origin.actionPerformed(event);
  }
}
