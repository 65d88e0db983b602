package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JComponent;

/** Host stand-in: a small icon button inside another component. */
public class InplaceButton extends JComponent {
  private final Icon icon;

  public InplaceButton(Icon icon) {
    this.icon = icon;
  }

  public Icon getIcon() { return icon; }
}
