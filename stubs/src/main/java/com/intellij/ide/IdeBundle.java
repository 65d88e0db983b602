package com.intellij.ide;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's own messages. */
public final class IdeBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(IdeBundle.class, "messages.IdeBundle");

  private IdeBundle() {}

  public static String message(String key, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}
