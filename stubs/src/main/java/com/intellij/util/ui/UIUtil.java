package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

/** Host stand-in: Swing helpers. */
public final class UIUtil {
  public static final String NOT_IN_HIERARCHY_COMPONENTS = "NOT_IN_HIERARCHY_COMPONENTS";

  private UIUtil() {
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (com.intellij.openapi.application.ApplicationManager.getApplication().isDispatchThread()) runnable.run();
    else com.intellij.openapi.application.ApplicationManager.getApplication().invokeLater(runnable);
  }

  public static <T extends Component> T findComponentOfType(Component parent, Class<T> type) {
    if (parent == null) return null;
    if (type.isInstance(parent)) return type.cast(parent);
    if (parent instanceof Container container) {
      for (Component child : container.getComponents()) {
        T found = findComponentOfType(child, type);
        if (found != null) return found;
      }
    }
    return null;
  }

  public static Color getContextHelpForeground() {
    Color color = UIManager.getColor("Label.disabledForeground");
    return color == null ? Color.GRAY : color;
  }

  public static Color getLabelDisabledForeground() {
    Color color = UIManager.getColor("Label.disabledForeground");
    return color == null ? Color.GRAY : color;
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    Color color = UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
    return color == null ? Color.WHITE : color;
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    Color color = UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
    return color == null ? Color.BLACK : color;
  }

  public static Color getLabelForeground() {
    Color color = UIManager.getColor("Label.foreground");
    return color == null ? Color.BLACK : color;
  }

  public static Color getPanelBackground() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.WHITE;
  }
}
