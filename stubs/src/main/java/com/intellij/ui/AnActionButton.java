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
}
