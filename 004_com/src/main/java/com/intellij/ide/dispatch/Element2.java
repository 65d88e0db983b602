package com.intellij.ide.dispatch;

import com.intellij.ide.notification.ActionContext;

/** The model of the licence settings panel: its values, and it hears the steps of the requests it starts. */
public abstract class Element2 extends BannerData implements EventSubscriber {
  protected Element2(char keyHi, int keyMid, ActionContext context, int keyLo) {
    super(keyHi, keyMid, context, keyLo);
  }

  /** Starts the change that the panel's button asks for. */
  public abstract void start();
}
