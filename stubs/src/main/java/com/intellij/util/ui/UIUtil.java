package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;

/** Host stand-in: user interface helpers. */
public final class UIUtil {
  public static final String NOT_IN_HIERARCHY_COMPONENTS = "NOT_IN_HIERARCHY_COMPONENTS";

  public static Color getContextHelpForeground() {
    return JBUI.CurrentTheme.ContextHelp.FOREGROUND;
  }

  public static Color getLabelDisabledForeground() {
    return JBUI.CurrentTheme.Label.disabledForeground();
  }

  public static Color getPanelBackground() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.WHITE;
  }
}
