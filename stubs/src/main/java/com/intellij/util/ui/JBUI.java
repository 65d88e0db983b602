package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import java.awt.Insets;

/** Host stand-in: sizes and borders. The stand-in does not scale. */
public final class JBUI {
  private JBUI() {
  }

  public static int scale(int size) {
    return size;
  }

  public static Insets insets(int top, int left, int bottom, int right) {
    return new Insets(top, left, bottom, right);
  }

  public static Insets emptyInsets() {
    return new Insets(0, 0, 0, 0);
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

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(top, left, bottom, right);
    }

    public static JBEmptyBorder empty(int topAndBottom, int leftAndRight) {
      return empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
    }

    public static JBEmptyBorder empty(Insets insets) {
      return new JBEmptyBorder(insets);
    }

    /** The borders one inside the other, the first outermost. */
    public static Border compound(Border... borders) {
      Border result = null;
      for (int i = borders.length - 1; i >= 0; i--) {
        result = result == null ? borders[i] : BorderFactory.createCompoundBorder(borders[i], result);
      }
      return result;
    }

    public static Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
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
  }

  /** Fonts of the user interface. */
  public static final class Fonts {
    private Fonts() {
    }

    public static JBFont label() {
      return JBFont.label();
    }

    public static JBFont smallFont() {
      return JBFont.medium();
    }
  }

  /** Colours of the current theme; the stand-in has one light theme. */
  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static java.awt.Color getSeparatorColor() {
        return java.awt.Color.LIGHT_GRAY;
      }

      public static final class LicenseList {
        private LicenseList() {
        }

        public static java.awt.Color getSeparatorColor() {
          return java.awt.Color.LIGHT_GRAY;
        }
      }
    }
  }
}
