package com.intellij.openapi.keymap;

/** Host stand-in: the keymap's shortcuts; the stand-in's keymap binds no keys, so an action's shortcut text is empty. */
public final class KeymapUtil {
  private KeymapUtil() {}

  public static String getShortcutText(String actionId) {
    return "";
  }
}
