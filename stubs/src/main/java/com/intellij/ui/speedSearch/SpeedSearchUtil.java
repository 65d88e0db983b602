package com.intellij.ui.speedSearch;

import com.intellij.ui.SimpleColoredComponent;

import javax.swing.JComponent;

/** Host stand-in: speed search highlighting; the stand-in's speed search marks nothing. */
public final class SpeedSearchUtil {
  public static void applySpeedSearchHighlighting(JComponent speedSearchEnabledComponent, SimpleColoredComponent coloredComponent,
                                                  boolean mainTextOnly, boolean selected) {
  }
}
