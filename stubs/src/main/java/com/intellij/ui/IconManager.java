package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

/** Host stand-in: loads icons. SVG is not rendered: an icon is a plain 16x16 mark that knows its resource. */
public class IconManager {
  private static final IconManager INSTANCE = new IconManager();

  public static IconManager getInstance() {
    return INSTANCE;
  }

  public Icon loadRasterizedIcon(String path, ClassLoader loader, int cacheKey, int flags) {
    return load(path, loader);
  }

  public Icon loadRasterizedIcon(String path, String expUIPath, ClassLoader loader, int cacheKey, int flags) {
    return load(path, loader);
  }

  /** The icon of a resource; a resource that is missing is an error, as in the host. */
  private Icon load(String path, ClassLoader loader) {
    URL url = loader.getResource(path.startsWith("/") ? path.substring(1) : path);
    if (url == null) throw new IllegalStateException("Icon resource not found: " + path);
    return new PlainIcon(path);
  }

  public Icon getPlaceholder(String name) {
    return new PlainIcon(name);
  }

  /** A 16x16 mark; it paints a grey frame. */
  public static final class PlainIcon implements Icon {
    private final String name;

    PlainIcon(String name) {
      this.name = name;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(Color.GRAY);
      g.drawRect(x + 2, y + 2, 11, 11);
    }

    @Override public int getIconWidth() { return 16; }

    @Override public int getIconHeight() { return 16; }

    @Override
    public String toString() {
      return name;
    }
  }
}
