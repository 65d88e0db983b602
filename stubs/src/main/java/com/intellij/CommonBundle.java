package com.intellij;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class CommonBundle extends DynamicBundle {
  private static final CommonBundle INSTANCE = new CommonBundle();

  private CommonBundle() {
    super(CommonBundle.class, "messages.CommonBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
