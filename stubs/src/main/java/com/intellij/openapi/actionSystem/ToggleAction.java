package com.intellij.openapi.actionSystem;

/** Host stand-in: an action that is on or off. */
public abstract class ToggleAction extends AnAction {
  public ToggleAction() {}

  public ToggleAction(String text) {
    super(text);
  }

  public ToggleAction(java.util.function.Supplier<String> text, javax.swing.Icon icon) {
    super(text, icon);
  }

  public ToggleAction(java.util.function.Supplier<String> text, java.util.function.Supplier<String> description, javax.swing.Icon icon) {
    super(text, description, icon);
  }

  public abstract boolean isSelected(AnActionEvent e);

  public abstract void setSelected(AnActionEvent e, boolean state);

  @Override
  public void actionPerformed(AnActionEvent e) {
    setSelected(e, !isSelected(e));
  }
}
