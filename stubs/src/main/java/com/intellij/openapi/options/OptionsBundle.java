package com.intellij.openapi.options;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class OptionsBundle extends DynamicBundle {
  private static final OptionsBundle INSTANCE = new OptionsBundle();

  private OptionsBundle() {
    super(OptionsBundle.class, "messages.OptionsBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
