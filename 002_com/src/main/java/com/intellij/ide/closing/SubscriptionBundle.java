package com.intellij.ide.closing;

import com.intellij.DynamicBundle;

public final class SubscriptionBundle {

  /** Messages of the subscription tips; the key is passed between the two halves of the call key. */
  private static final DynamicBundle BUNDLE = new DynamicBundle(SubscriptionBundle.class, "messages.SubscriptionBundle");

  private SubscriptionBundle() {
  }

  public static String message(char keyHigh, int keyMid, String key, char keyLow, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}
