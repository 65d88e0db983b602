package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import java.awt.BorderLayout;
import java.awt.Component;

/** Host stand-in: two components side by side (or one above the other) in a proportion, on a Swing split pane. */
public class JBSplitter extends JPanel {
  protected final JSplitPane pane;
  private float proportion;

  public JBSplitter(boolean vertical, float proportion) {
    super(new BorderLayout());
    pane = new JSplitPane(vertical ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
    add(pane, BorderLayout.CENTER);
    setProportion(proportion);
  }

  public JComponent getFirstComponent() {
    return (JComponent)pane.getLeftComponent();
  }

  public void setFirstComponent(JComponent component) {
    pane.setLeftComponent(component);
  }

  public JComponent getSecondComponent() {
    return (JComponent)pane.getRightComponent();
  }

  public void setSecondComponent(JComponent component) {
    pane.setRightComponent(component);
  }

  public float getProportion() {
    return proportion;
  }

  public void setProportion(float proportion) {
    this.proportion = proportion;
    pane.setResizeWeight(proportion);
  }

  public int getDividerWidth() {
    return pane.getDividerSize();
  }

  public void setDividerWidth(int width) {
    pane.setDividerSize(width);
  }

  public Component getDivider() {
    return ((BasicSplitPaneUI)pane.getUI()).getDivider();
  }
}
