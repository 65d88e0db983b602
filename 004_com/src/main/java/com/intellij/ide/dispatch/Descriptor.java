package com.intellij.ide.dispatch;

import com.intellij.ide.options.ui.dispatch.BannerAction;

/** What a licence notification shows: its text, whether it can be closed without acting, and its buttons. */
public final class Descriptor {
  private final String text;
  private final boolean closable;
  private final BannerAction[] actions;

  public Descriptor(String text, boolean closable, BannerAction[] actions) {
    this.text = text;
    this.closable = closable;
    this.actions = actions;
  }

  public String getText() {
    return text;
  }

  public boolean isClosable() {
    return closable;
  }

  public BannerAction[] getActions() {
    return actions;
  }
}
