package com.intellij.ide.actions.reflect;

import java.util.function.Consumer;

public class NotificationAction2 {
  private final String text;
  private final Consumer<Object> action;

  public NotificationAction2(String text, Consumer<Object> action) {
    this.text = text;
    this.action = action;
  }
}
