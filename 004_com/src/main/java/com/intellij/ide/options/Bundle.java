package com.intellij.ide.options;

import com.intellij.ide.core.MessageBundle;

/** The licence settings' messages, looked up by hidden keys (see {@link MessageBundle}: nothing is resolved). */
public final class Bundle {
  private Bundle() {}

  public static String message(char keyHigh, int keyMiddle, int keyLow, String key, Object[] params) {
    return MessageBundle.message(keyHigh, keyMiddle, keyLow, key, params);
  }
}
