package com.selradex;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

/** Go front end stand-in: the Go icons, drawn as a letter on a coloured square. */
public final class GoIcons {
  public static final Icon ICON = letter("Go", new Color(0x00ADD8));
  public static final Icon DIRECTORY = letter("D", new Color(0x00ADD8));
  public static final Icon PACKAGE = letter("P", new Color(0x6E9E4F));
  public static final Icon TYPE = letter("T", new Color(0x4A86C8));
  public static final Icon FUNCTION = letter("f", new Color(0xD47A1C));
  public static final Icon METHOD = letter("m", new Color(0xC75450));
  public static final Icon FIELD = letter("f", new Color(0x9876AA));
  public static final Icon VARIABLE = letter("v", new Color(0x6897BB));
  public static final Icon CONSTANT = letter("c", new Color(0x9E880D));
  public static final Icon PARAMETER = letter("p", new Color(0x808080));
  public static final Icon RECEIVER = letter("r", new Color(0x808080));
  public static final Icon LABEL = letter("L", new Color(0x808080));
  public static final Icon SYNTAX_UPDATE = letter("U", new Color(0x3D8F58));

  private GoIcons() {
  }

  private static Icon letter(String text, Color color) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        g.fillRoundRect(x, y, 16, 16, 4, 4);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, text.length() > 1 ? 8 : 11));
        g.drawString(text, x + (text.length() > 1 ? 2 : 4), y + 12);
      }

      @Override
      public int getIconWidth() {
        return 16;
      }

      @Override
      public int getIconHeight() {
        return 16;
      }
    };
  }
}
