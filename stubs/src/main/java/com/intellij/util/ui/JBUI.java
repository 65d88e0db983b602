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

  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(width, height);
  }

  public static java.awt.Dimension size(int widthAndHeight) {
    return new java.awt.Dimension(widthAndHeight, widthAndHeight);
  }

  /** Empty borders of the given sizes. */
  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int size) {
      return BorderFactory.createEmptyBorder(size, size, size, size);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border emptyTop(int size) {
      return empty(size, 0, 0, 0);
    }

    public static Border emptyBottom(int size) {
      return empty(0, 0, size, 0);
    }

    public static Border emptyLeft(int size) {
      return empty(0, size, 0, 0);
    }

    public static Border emptyRight(int size) {
      return empty(0, 0, 0, size);
    }
  }
}
