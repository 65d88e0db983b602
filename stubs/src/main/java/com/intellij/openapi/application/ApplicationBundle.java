package com.intellij.openapi.application;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class ApplicationBundle extends DynamicBundle {
  private static final ApplicationBundle INSTANCE = new ApplicationBundle();

  private ApplicationBundle() {
    super(ApplicationBundle.class, "messages.ApplicationBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
