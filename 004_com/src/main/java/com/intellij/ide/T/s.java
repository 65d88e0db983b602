package com.intellij.ide.T;

import com.intellij.ide.core.MessageBundle;

/** The licence dialogs' messages, looked up by hidden keys (see {@link MessageBundle}: nothing is resolved). */
public final class s {
  private s() {}

  public static String T(char keyHigh, int keyMiddle, int keyLow, String key, Object[] params) {
    return MessageBundle.message(keyHigh, keyMiddle, keyLow, key, params);
  }
}
