package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Color;
import java.awt.Insets;
import java.util.function.Supplier;

/** Host stand-in: sizes, borders, fonts and theme colours. The stand-in does not scale. */
public final class JBUI {
  private JBUI() {
  }

  public static int scale(int size) {
    return size;
  }

  public static Insets insets(int top, int left, int bottom, int right) {
    return new Insets(top, left, bottom, right);
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static Insets emptyInsets() {
    return new Insets(0, 0, 0, 0);
  }

  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(width, height);
  }

  public static java.awt.Dimension size(int widthAndHeight) {
    return new java.awt.Dimension(widthAndHeight, widthAndHeight);
  }

  private static Color color(String key, Color fallback) {
    Color color = UIManager.getColor(key);
    return color != null ? color : fallback;
  }

  /** Empty borders of the given sizes. */
  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static JBEmptyBorder empty(int size) {
      return empty(size, size, size, size);
    }

    public static JBEmptyBorder empty(int topBottom, int leftRight) {
      return empty(topBottom, leftRight, topBottom, leftRight);
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(top, left, bottom, right);
    }

    public static JBEmptyBorder empty(Insets insets) {
      return new JBEmptyBorder(insets);
    }

    public static JBEmptyBorder emptyTop(int size) {
      return empty(size, 0, 0, 0);
    }

    public static JBEmptyBorder emptyBottom(int size) {
      return empty(0, 0, size, 0);
    }

    public static JBEmptyBorder emptyLeft(int size) {
      return empty(0, size, 0, 0);
    }

    public static JBEmptyBorder emptyRight(int size) {
      return empty(0, 0, 0, size);
    }

    public static Border compound(Border outside, Border inside) {
      return BorderFactory.createCompoundBorder(outside, inside);
    }

    /** The borders one inside the other, the first outermost. */
    public static Border compound(Border... borders) {
      Border result = null;
      for (int i = borders.length - 1; i >= 0; i--) {
        result = result == null ? borders[i] : BorderFactory.createCompoundBorder(borders[i], result);
      }
      return result;
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  public static final class Fonts {
    public static JBFont label() {
      return JBFont.label();
    }

    public static JBFont smallFont() {
      return JBFont.medium();
    }
  }

  /** The theme's colours. */
  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class Link {
      private Link() {
      }

      public static final class Foreground {
        public static final Color ENABLED = new Color(0x2470B3);

        private Foreground() {
        }
      }
    }

    public static final class Popup {
      public static final class Selection {
        public static final Supplier<Integer> ARC = () -> 8;
        public static final Supplier<Integer> LEFT_RIGHT_INSET = () -> 8;
      }
    }

    public static final class Focus {
      public static Color errorColor(boolean active) {
        return color(active ? "Component.errorFocusColor" : "Component.inactiveErrorFocusColor", new Color(0xE53E4D));
      }
    }

    public static final class Label {
      public static Color disabledForeground() {
        return color("Label.disabledForeground", Color.GRAY);
      }
    }

    public static final class Table {
      public static final class Hover {
        public static Color background(boolean focused) {
          return color("Table.hoverBackground", new Color(0xEDF3FE));
        }
      }

      public static final class Selection {
        public static Color background(boolean focused) {
          return color("Table.selectionBackground", new Color(0xD5E1FB));
        }
      }
    }

    public static final class List {
      public static final class Selection {
        public static Color background(boolean focused) {
          return color("List.selectionBackground", new Color(0xD5E1FB));
        }
      }
    }

    public static final class Tree {
      public static int rowHeight() {
        return 22;
      }
    }

    public static final class MainToolbar {
      private MainToolbar() {
      }

      public static final class Dropdown {
        public static Insets borderInsets() {
          return new Insets(3, 5, 3, 3);
        }
      }

      public static final class Button {
        public static JBValue hoverArc() {
          return new JBValue(10);
        }
      }
    }

    public static final class CustomFrameDecorations {
      public static Color separatorForeground() {
        return color("Separator.foreground", Color.LIGHT_GRAY);
      }
    }

    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static Color getSeparatorColor() {
        return color("Separator.foreground", Color.LIGHT_GRAY);
      }

      public static final class LicenseServer {
        private LicenseServer() {
        }

        public static Color getSeparatorColor() {
          return color("Separator.foreground", Color.LIGHT_GRAY);
        }
      }

      public static final class LicenseList {
        private LicenseList() {
        }

        public static Color getSeparatorColor() {
          return color("Separator.foreground", Color.LIGHT_GRAY);
        }
      }
    }

    public static final class ContextHelp {
      public static final Color FOREGROUND = color("Label.disabledForeground", Color.GRAY);
    }
  }
}
