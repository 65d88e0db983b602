package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

/** Host stand-in: a group of actions. */
public abstract class ActionGroup extends AnAction {
  private boolean popup;

  public ActionGroup() {}

  public ActionGroup(String text, boolean popup) {
    super(text);
    this.popup = popup;
  }

  public ActionGroup(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  public ActionGroup(Supplier<String> text, boolean popup) {
    super(text);
    this.popup = popup;
  }

  public abstract AnAction[] getChildren(AnActionEvent e);

  public boolean isPopup() {
    return popup;
  }

  public void setPopup(boolean popup) {
    this.popup = popup;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {}
}
