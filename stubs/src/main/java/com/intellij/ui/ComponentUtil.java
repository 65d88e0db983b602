package com.intellij.ui;

import java.awt.Component;

/** Host stand-in: Swing component helpers. */
public final class ComponentUtil {
  private ComponentUtil() {
  }

  /** The nearest of [component] and its parents that is a [type], or null. */
  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component current = component; current != null; current = current.getParent()) {
      if (type.isInstance(current)) {
        return type.cast(current);
      }
    }
    return null;
  }
}
