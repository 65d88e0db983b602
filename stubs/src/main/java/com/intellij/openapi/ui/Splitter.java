package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import java.awt.BorderLayout;
import javax.swing.JPanel;

/** Host stand-in: two components side by side (or one above the other) with a divider between them. */
public class Splitter extends JPanel {
  private final JSplitPane mySplitPane;

  public Splitter(boolean vertical, float proportion) {
    super(new BorderLayout());
    mySplitPane = new JSplitPane(vertical ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
    mySplitPane.setResizeWeight(proportion);
    add(mySplitPane, BorderLayout.CENTER);
  }

  public void setFirstComponent(JComponent component) {
    mySplitPane.setLeftComponent(component);
  }

  public void setSecondComponent(JComponent component) {
    mySplitPane.setRightComponent(component);
  }
}
