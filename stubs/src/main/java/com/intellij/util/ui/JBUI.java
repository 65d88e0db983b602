package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Color;
import java.awt.Insets;
import java.util.function.Supplier;

/** Host stand-in: scaled sizes, borders, fonts and theme colours; the stand-in scales by 1. */
public final class JBUI {
  public static int scale(int value) {
    return value;
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  private static Color color(String key, Color fallback) {
    Color color = UIManager.getColor(key);
    return color != null ? color : fallback;
  }

  public static final class Borders {
    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int all) {
      return BorderFactory.createEmptyBorder(all, all, all, all);
    }

    public static Border empty(int topBottom, int leftRight) {
      return BorderFactory.createEmptyBorder(topBottom, leftRight, topBottom, leftRight);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border compound(Border outside, Border inside) {
      return BorderFactory.createCompoundBorder(outside, inside);
    }
  }

  public static final class Fonts {
    public static JBFont label() {
      return JBFont.label();
    }
  }

  public static final class CurrentTheme {
    public static final class Popup {
      public static final class Selection {
        public static final Supplier<Integer> ARC = () -> 8;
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

    public static final class CustomFrameDecorations {
      public static Color separatorForeground() {
        return color("Separator.foreground", Color.LIGHT_GRAY);
      }
    }

    public static final class ContextHelp {
      public static final Color FOREGROUND = color("Label.disabledForeground", Color.GRAY);
    }
  }
}
