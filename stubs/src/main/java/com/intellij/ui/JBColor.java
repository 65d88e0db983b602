package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

/** Host stand-in: a colour with a light and a dark variant; the stand-in always uses the light one. */
public class JBColor extends Color {
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor LIGHT_GRAY = new JBColor(Color.LIGHT_GRAY, Color.LIGHT_GRAY);
  public static final JBColor DARK_GRAY = new JBColor(Color.DARK_GRAY, Color.DARK_GRAY);
  public static final JBColor ORANGE = new JBColor(Color.ORANGE, Color.ORANGE);
  public static final JBColor RED = new JBColor(Color.RED, Color.RED);
  public static final JBColor YELLOW = new JBColor(Color.YELLOW, Color.YELLOW);
  public static final JBColor WHITE = new JBColor(Color.WHITE, Color.WHITE);
  public static final JBColor BLACK = new JBColor(Color.BLACK, Color.BLACK);
  public static final JBColor BLUE = new JBColor(Color.BLUE, Color.BLUE);
  public static final JBColor GREEN = new JBColor(Color.GREEN, Color.GREEN);
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);

  public JBColor(int rgb, int darkRgb) {
    super(rgb);
    name = null;
    defaultColor = null;
    darkVariant = new Color(darkRgb);
  }

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
    name = null;
    defaultColor = null;
    darkVariant = dark;
  }

  private final String name;
  private final Color defaultColor;
  private Color darkVariant;

  /** The colour used with a dark theme (a named colour is its own). */
  public Color getDarkVariant() {
    return darkVariant != null ? darkVariant : this;
  }

  private JBColor(String name, Color color, Color defaultColor) {
    super(color.getRGB(), true);
    this.name = name;
    this.defaultColor = defaultColor;
  }

  /** The theme's colour of the name (UIManager), else the default; it remembers both. */
  public static JBColor namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    return new JBColor(name, color != null ? color : defaultColor, defaultColor);
  }

  /** The theme's colour of the name, else the light or dark default (as RGB values). */
  public static JBColor namedColor(String name, int defaultRgb, int darkRgb) {
    return namedColor(name, new JBColor(new Color(defaultRgb), new Color(darkRgb)));
  }

  /** The theme key of a named colour, else null. */
  public String getName() {
    return name;
  }

  /** The default of a named colour, else null. */
  public Color getDefaultColor() {
    return defaultColor;
  }

  public static Color border() {
    return GRAY;
  }

  public static Color background() {
    return WHITE;
  }

  public static Color foreground() {
    return BLACK;
  }

  public static boolean isBright() {
    return true;
  }

  public static final Color PanelBackground = namedColor("Panel.background", new Color(0xF7F8FA));
}
