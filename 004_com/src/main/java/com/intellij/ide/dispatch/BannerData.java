package com.intellij.ide.dispatch;

import com.intellij.ide.notification.ActionContext;

/** The model of a licence page or notification: a store of its values (banners, state) that its views listen to. */
public class BannerData extends ReflectiveStateProxy {
  public BannerData(char keyHi, int keyMid, ActionContext context, int keyLo) {
    super(keyHi, keyMid, context, keyLo);
  }
}
