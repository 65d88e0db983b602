package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import java.awt.Rectangle;

/** Host stand-in: the dark theme's check box look. */
public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  /** Where the text of the box is drawn: after the box's icon. */
  public Rectangle getTextRect(AbstractButton checkBox) {
    int iconWidth = getDefaultIcon() != null ? getDefaultIcon().getIconWidth() + checkBox.getIconTextGap() : 0;
    return new Rectangle(checkBox.getInsets().left + iconWidth, 0, checkBox.getWidth(), checkBox.getHeight());
  }
}
