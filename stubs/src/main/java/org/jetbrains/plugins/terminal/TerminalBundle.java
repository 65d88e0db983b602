package org.jetbrains.plugins.terminal;

import com.intellij.DynamicBundle;

/** Host stand-in: the terminal's messages. */
public final class TerminalBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(TerminalBundle.class, "messages.TerminalBundle");

  private TerminalBundle() {}

  public static String message(String key, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}
