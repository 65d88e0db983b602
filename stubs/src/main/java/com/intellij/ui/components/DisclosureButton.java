package com.intellij.ui.components;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/** Host stand-in: a button that leads to more (drawn with an arrow on the right); a plain button here. */
public class DisclosureButton extends JButton {
  public DisclosureButton() {
    this("");
  }

  public DisclosureButton(String text) {
    super(text);
    setHorizontalAlignment(SwingConstants.LEADING);
  }

  /** The compact form, for lists of buttons. */
  public static DisclosureButton createSmallButton() {
    return new DisclosureButton();
  }
}
