package com.intellij.ide.ui;

import java.awt.RenderingHints;

/** Host stand-in: appearance settings; the editor draws text without fractional metrics. */
public class UISettings {
  public static Object getEditorFractionalMetricsHint() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
