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

  /** The expand/collapse arrow of a tree node. */
  public static javax.swing.Icon getTreeNodeIcon(boolean expanded, boolean selected, boolean focused) {
    return com.intellij.ui.IconManager.getInstance().getPlaceholder(expanded ? "tree/expanded" : "tree/collapsed");
  }

  /** The nearest ancestor of the component (or the component itself) of the type. */
  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }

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

  public static Color getListBackground() {
    return getListBackground(false, false);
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

  public static void setCursor(Component component, java.awt.Cursor cursor) {
    if (component.getCursor() != cursor) component.setCursor(cursor);
  }

  /** The font itself when it shows every char of [text], else a fallback font that may. */
  public static java.awt.Font getFontWithFallbackIfNeeded(java.awt.Font font, char[] text) {
    return font.canDisplayUpTo(text, 0, text.length) == -1 ? font : getFontWithFallback(font);
  }

  public static void drawImage(java.awt.Graphics g, java.awt.Image image, java.awt.Rectangle dstBounds, java.awt.Rectangle srcBounds,
                               java.awt.image.ImageObserver observer) {
    int w = image.getWidth(observer), h = image.getHeight(observer);
    java.awt.Rectangle src = srcBounds != null ? srcBounds : new java.awt.Rectangle(0, 0, w, h);
    java.awt.Rectangle dst = dstBounds != null ? dstBounds : new java.awt.Rectangle(0, 0, src.width, src.height);
    g.drawImage(image, dst.x, dst.y, dst.x + dst.width, dst.y + dst.height, src.x, src.y, src.x + src.width, src.y + src.height, observer);
  }

  /** The component and its children, walked as a tree. */
  public static com.intellij.util.containers.JBTreeTraverser<Component> uiTraverser(Component root) {
    return new com.intellij.util.containers.JBTreeTraverser<>(root, c -> c instanceof java.awt.Container container
      ? java.util.Arrays.asList(container.getComponents()) : java.util.List.of());
  }

  public static void layoutRecursively(Component component) {
    if (!(component instanceof java.awt.Container container)) return;
    container.doLayout();
    for (Component child : container.getComponents()) layoutRecursively(child);
  }

  public static Color toAlpha(Color color, int alpha) {
    Color base = color != null ? color : Color.black;
    return new Color(base.getRed(), base.getGreen(), base.getBlue(), alpha);
  }

  /** The arrow that joins the steps of a path in a text. */
  public static String rightArrow() {
    return "\u2192";
  }
}
