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

  /** The nearest parent (or the component itself) of the type. */
  public static <T extends Component> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }

  /** The colour of error texts. */
  public static Color getErrorForeground() {
    return new Color(0xC7222D);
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

  /** The font with the JDK's fallback fonts for the characters it lacks. */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) {
    java.awt.Font withFallback = javax.swing.text.StyleContext.getDefaultStyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
    return withFallback.deriveFont(font.getSize2D());
  }

  public static Color getContextHelpForeground() {
    Color color = UIManager.getColor("Label.disabledForeground");
    return color == null ? Color.GRAY : color;
  }

  public static Color getLabelDisabledForeground() {
    Color color = UIManager.getColor("Label.disabledForeground");
    return color == null ? Color.GRAY : color;
  }

  /** A CSS rule that sets the body's font and colours, and the colour of links. */
  public static String getCssFontDeclaration(java.awt.Font font, Color foreground, Color linkColor, String liImg) {
    StringBuilder css = new StringBuilder("body, div, td, p {font-family: ").append(font.getFamily())
      .append("; font-size: ").append(font.getSize()).append("pt;");
    if (foreground != null) css.append(" color: ").append(hex(foreground)).append(';');
    css.append('}');
    if (linkColor != null) css.append(" a {color: ").append(hex(linkColor)).append(";}");
    return css.toString();
  }

  private static String hex(Color color) {
    return String.format("#%06x", color.getRGB() & 0xFFFFFF);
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

  public static void setBackgroundRecursively(Component component, Color color) {
    component.setBackground(color);
    if (component instanceof Container container) {
      for (Component child : container.getComponents()) setBackgroundRecursively(child, color);
    }
  }

  public static void setForegroundRecursively(Component component, Color color) {
    component.setForeground(color);
    if (component instanceof Container container) {
      for (Component child : container.getComponents()) setForegroundRecursively(child, color);
    }
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else {
      try {
        javax.swing.SwingUtilities.invokeAndWait(runnable);
      }
      catch (InterruptedException | java.lang.reflect.InvocationTargetException e) {
        throw new RuntimeException(e);
      }
    }
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** Runs the consumer on the component and on each component under it. */
  public static void forEachComponentInHierarchy(Component root, java.util.function.Consumer<? super Component> consumer) {
    consumer.accept(root);
    if (root instanceof Container container) {
      for (Component child : container.getComponents()) forEachComponentInHierarchy(child, consumer);
    }
  }

  public static javax.swing.Icon getQuestionIcon() {
    return UIManager.getIcon("OptionPane.questionIcon");
  }

  /** Draws the image with its top left corner at (x, y). */
  public static void drawImage(java.awt.Graphics g, java.awt.Image image, int x, int y, java.awt.image.ImageObserver observer) {
    g.drawImage(image, x, y, observer);
  }
}
