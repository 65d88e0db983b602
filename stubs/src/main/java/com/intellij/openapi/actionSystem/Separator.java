package com.intellij.openapi.actionSystem;

/** Host stand-in: a separator between actions. */
public final class Separator extends AnAction {
  private static final Separator INSTANCE = new Separator();

  public static Separator getInstance() {
    return INSTANCE;
  }

  public static Separator create() {
    return INSTANCE;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {}
}
