package com.intellij.ide.ui;

import java.awt.RenderingHints;

/** Host stand-in: appearance settings; the editor draws text without fractional metrics. */
public class UISettings {
  private static final UISettings INSTANCE = new UISettings();
  private final UISettingsState myState = new UISettingsState();

  public static UISettings getInstance() {
    return INSTANCE;
  }

  public UISettingsState getState() {
    return myState;
  }

  public static Object getEditorFractionalMetricsHint() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
