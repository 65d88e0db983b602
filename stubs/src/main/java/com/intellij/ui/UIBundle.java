package com.intellij.ui;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class UIBundle extends DynamicBundle {
  private static final UIBundle INSTANCE = new UIBundle();

  private UIBundle() {
    super(UIBundle.class, "messages.UIBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
