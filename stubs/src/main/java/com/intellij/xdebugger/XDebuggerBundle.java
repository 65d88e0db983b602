package com.intellij.xdebugger;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class XDebuggerBundle extends DynamicBundle {
  private static final XDebuggerBundle INSTANCE = new XDebuggerBundle();

  private XDebuggerBundle() {
    super(XDebuggerBundle.class, "messages.XDebuggerBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
