package com.intellij.ide.options.ui.dispatch;

import com.intellij.ide.notification.ActionContext;

/** A button of a licence banner or notification: its text and what it does, given where it is pressed. */
public class BannerAction {
  private final String text;
  private final Handler handler;

  public BannerAction(String text, Handler handler) {
    this.text = text;
    this.handler = handler;
  }

  public String getText() {
    return text;
  }

  public Handler getHandler() {
    return handler;
  }

  @FunctionalInterface
  public interface Handler {
    void perform(ActionContext context);
  }
}
