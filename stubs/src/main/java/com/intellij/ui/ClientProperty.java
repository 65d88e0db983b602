package com.intellij.ui;

import com.intellij.openapi.util.Key;

import java.awt.Component;
import javax.swing.JComponent;

/** Host stand-in: values kept on a Swing component. */
public final class ClientProperty {
  private ClientProperty() {}

  @SuppressWarnings("unchecked")
  public static <T> T get(Component component, Key<T> key) {
    return component instanceof JComponent c ? (T)c.getClientProperty(key) : null;
  }

  public static <T> void put(JComponent component, Key<T> key, T value) {
    component.putClientProperty(key, value);
  }

  public static void put(JComponent component, Object key, Object value) {
    component.putClientProperty(key, value);
  }
}
