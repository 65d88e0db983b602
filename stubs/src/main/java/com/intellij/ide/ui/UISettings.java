package com.intellij.ide.ui;

import com.intellij.openapi.application.ApplicationManager;

/** Host stand-in: the look of the main window (tool window stripes, main toolbar); changes are told to nobody. */
public class UISettings {
  private boolean hideToolStripes;
  private boolean showNewMainToolbar = true;

  public static UISettings getInstance() {
    return ApplicationManager.getApplication().getService(UISettings.class);
  }

  public boolean getHideToolStripes() { return hideToolStripes; }

  public void setHideToolStripes(boolean value) { hideToolStripes = value; }

  public boolean getShowNewMainToolbar() { return showNewMainToolbar; }

  public void setShowNewMainToolbar(boolean value) { showNewMainToolbar = value; }

  public void fireUISettingsChanged() {}
}
