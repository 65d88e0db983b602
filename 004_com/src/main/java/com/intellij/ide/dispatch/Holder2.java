package com.intellij.ide.dispatch;

import com.intellij.ide.notification.ActionContext;

/** The model of the licence agreement page: the licence sources it lists and the one selected. */
public class Holder2 extends BannerData {
  public Holder2(char keyHi, int keyMid, ActionContext context, int keyLo) {
    super(keyHi, keyMid, context, keyLo);
  }
}
