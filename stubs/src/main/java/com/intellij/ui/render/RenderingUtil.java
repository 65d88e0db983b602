package com.intellij.ui.render;

import javax.swing.JTable;
import java.awt.Color;

/** Host stand-in: colours of rendered cells. */
public final class RenderingUtil {
  public static Color getBackground(JTable table, boolean selected) {
    return selected ? table.getSelectionBackground() : table.getBackground();
  }

  public static Color getForeground(JTable table, boolean selected) {
    return selected ? table.getSelectionForeground() : table.getForeground();
  }
}
