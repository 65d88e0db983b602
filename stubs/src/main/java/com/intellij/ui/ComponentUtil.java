package com.intellij.ui;

import java.awt.Component;

/** Host stand-in: helpers over Swing component trees. */
public final class ComponentUtil {
  private ComponentUtil() {}

  /** The component itself or its nearest parent of the given type, or null. */
  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }
}
