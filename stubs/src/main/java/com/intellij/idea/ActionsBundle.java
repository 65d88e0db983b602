package com.intellij.idea;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class ActionsBundle extends DynamicBundle {
  private static final ActionsBundle INSTANCE = new ActionsBundle();

  private ActionsBundle() {
    super(ActionsBundle.class, "messages.ActionsBundle");
  }

  public static String actionText(String actionId) {
    return message("action." + actionId + ".text");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
