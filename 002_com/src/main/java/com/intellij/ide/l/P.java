package com.intellij.ide.l;

import com.intellij.DynamicBundle;

public final class P {

  /** Messages of the licence dialog; the key is passed between the two halves of the call key. */
  private static final DynamicBundle BUNDLE = new DynamicBundle(P.class, "messages.LicenseDialogBundle");

  private P() {
  }

  public static String t(char keyHigh, int keyMid, String key, char keyLow, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}
