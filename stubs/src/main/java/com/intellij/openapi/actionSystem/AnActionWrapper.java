package com.intellij.openapi.actionSystem;

/** Host stand-in: an action that passes everything on to another. */
public class AnActionWrapper extends AnAction {
  private final AnAction myDelegate;

  public AnActionWrapper(AnAction action) {
    super(action.getTemplateText());
    myDelegate = action;
  }

  public AnAction getDelegate() {
    return myDelegate;
  }

  @Override
  public void update(AnActionEvent e) {
    myDelegate.update(e);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    myDelegate.actionPerformed(e);
  }

  @Override
  public ActionUpdateThread getActionUpdateThread() {
    return myDelegate.getActionUpdateThread();
  }
}
