package com.intellij.ui;

import java.awt.Color;

/** Host stand-in: colours of the dark theme. */
public final class DarculaColors {
  public static final Color BLUE = new Color(0x589DF6);
  public static final Color RED = new Color(0xFA4A4A);

  private DarculaColors() {
  }
}
