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
  private final UISettingsState myState = new UISettingsState();

  public static UISettings getInstance() {
    return ApplicationManager.getApplication().getService(UISettings.class);
  }

  public UISettingsState getState() {
    return myState;
  }

  public static Object getEditorFractionalMetricsHint() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }

  public boolean getHideToolStripes() { return hideToolStripes; }

  public void setHideToolStripes(boolean value) { hideToolStripes = value; }

  public boolean getShowNewMainToolbar() { return showNewMainToolbar; }

  public void setShowNewMainToolbar(boolean value) { showNewMainToolbar = value; }

  public void fireUISettingsChanged() {}

  /** Sets the text anti-aliasing hints of [g] from the settings: here the AWT defaults. */
  public static void setupAntialiasing(java.awt.Graphics g) {
    if (g instanceof java.awt.Graphics2D g2) {
      g2.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
    }
  }

  /** Whether rich help tooltips show; the host shows plain tooltips. */
  public static boolean isIdeHelpTooltipEnabled = false;
}
