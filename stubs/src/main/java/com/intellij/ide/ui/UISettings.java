package com.intellij.ide.ui;

import com.intellij.openapi.application.ApplicationManager;

import java.awt.RenderingHints;

/**
 * Host stand-in: appearance settings (tool window stripes, main toolbar); changes are told to nobody; the editor draws
 * text without fractional metrics.
 */
public class UISettings {
  private boolean hideToolStripes;
  private boolean showNewMainToolbar = true;

  public static UISettings getInstance() {
    return ApplicationManager.getApplication().getService(UISettings.class);
  }

  public static Object getEditorFractionalMetricsHint() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }

  public boolean getHideToolStripes() { return hideToolStripes; }

  public void setHideToolStripes(boolean value) { hideToolStripes = value; }

  public boolean getShowNewMainToolbar() { return showNewMainToolbar; }

  public void setShowNewMainToolbar(boolean value) { showNewMainToolbar = value; }

  public void fireUISettingsChanged() {}
}
