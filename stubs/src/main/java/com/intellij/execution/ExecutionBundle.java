package com.intellij.execution;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class ExecutionBundle extends DynamicBundle {
  private static final ExecutionBundle INSTANCE = new ExecutionBundle();

  private ExecutionBundle() {
    super(ExecutionBundle.class, "messages.ExecutionBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
