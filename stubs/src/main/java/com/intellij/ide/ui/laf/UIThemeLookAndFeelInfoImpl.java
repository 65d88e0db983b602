package com.intellij.ide.ui.laf;

import com.intellij.ide.ui.UITheme;

/** Host stand-in: the look and feel that a UI theme makes; the host keeps Swing's own look and feel. */
public class UIThemeLookAndFeelInfoImpl {
  private final UITheme theme;

  public UIThemeLookAndFeelInfoImpl(UITheme theme) {
    this.theme = theme;
  }

  /** The editor colour scheme the theme asks for, or null for the current one. */
  public String getEditorSchemeId() {
    return null;
  }
}
