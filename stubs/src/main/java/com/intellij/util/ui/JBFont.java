package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Font;

/** Host stand-in: a font of the user interface. */
public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont create(Font font) {
    return new JBFont(font);
  }

  public static JBFont create(Font font, boolean tryToScale) {
    return new JBFont(font);
  }

  public static JBFont label() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12));
  }

  public static JBFont medium() {
    return new JBFont(label().deriveFont(label().getSize2D() - 1));
  }

  public static JBFont h0() {
    return new JBFont(label().deriveFont(label().getSize2D() + 12));
  }

  public static JBFont h1() {
    return new JBFont(label().deriveFont(label().getSize2D() + 9));
  }

  public static JBFont h2() {
    return new JBFont(label().deriveFont(label().getSize2D() + 5));
  }

  public static JBFont h3() {
    return new JBFont(label().deriveFont(label().getSize2D() + 3));
  }

  public static JBFont h4() {
    return new JBFont(label().deriveFont(label().getSize2D() + 1));
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }

  public JBFont asPlain() {
    return new JBFont(deriveFont(Font.PLAIN));
  }

  /** This font made larger by the given number of points. */
  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }

  public static JBFont regular() {
    return label();
  }
}
