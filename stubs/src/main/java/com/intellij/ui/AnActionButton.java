package com.intellij.ui;

/** Host stand-in: a button of a toolbar decorator. */
public class AnActionButton {
  private final String text;

  public AnActionButton(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  private boolean enabled = true;
  private boolean visible = true;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
