package com.intellij.ide.licensing;

/**
 * The licence screens' messages. Callers hand the key as three hidden key parts and an emptied salt, so the message
 * lookup is hidden: it resolves nothing.
 */
public final class LicensingBundle {
  private LicensingBundle() {}

  public static String message(char keyHigh, int keyMid, String salt, char keyLow, Object... params) {
    throw new IllegalStateException("hidden member");
  }
}
