package com.intellij.ui;

import javax.swing.border.Border;

/** Host stand-in: the host's borders. */
public final class IdeBorderFactory {
  public static Border createBorder(int sides) {
    return new SideBorder(JBColor.border(), sides);
  }
}
