package com.intellij.ui;

import java.awt.RenderingHints;

/** Host stand-in: UI helpers; the UI draws text without fractional metrics. */
public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Object getAdjustedFractionalMetricsValue() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
