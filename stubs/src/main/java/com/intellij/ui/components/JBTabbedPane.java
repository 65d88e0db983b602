package com.intellij.ui.components;

import javax.swing.*;
import java.awt.Insets;

/** Host stand-in: a tabbed pane. */
public class JBTabbedPane extends JTabbedPane {
  private Insets tabComponentInsets = new Insets(0, 0, 0, 0);

  public void setTabComponentInsets(Insets insets) {
    tabComponentInsets = insets;
  }

  public Insets getTabComponentInsets() {
    return tabComponentInsets;
  }
}
