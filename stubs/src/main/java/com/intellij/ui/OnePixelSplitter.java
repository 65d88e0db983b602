package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import java.awt.BorderLayout;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: two components split one above the other (or side by side) in a proportion; a splitter with a key
 * keeps its proportion for the next splitter of that key while the application runs.
 */
public class OnePixelSplitter extends JPanel {
  private static final Map<String, Float> PROPORTIONS = new ConcurrentHashMap<>();
  private final JSplitPane pane;
  private String splitterProportionKey;
  private float proportion;

  public OnePixelSplitter(boolean vertical, float proportion) {
    this(vertical, null, proportion);
  }

  public OnePixelSplitter(String proportionKey, float defaultProportion) {
    this(false, proportionKey, defaultProportion);
  }

  public OnePixelSplitter(boolean vertical, String proportionKey, float defaultProportion) {
    super(new BorderLayout());
    pane = new JSplitPane(vertical ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
    pane.setDividerSize(1);
    pane.setBorder(null);
    add(pane, BorderLayout.CENTER);
    splitterProportionKey = proportionKey;
    setProportion(proportionKey == null ? defaultProportion : PROPORTIONS.getOrDefault(proportionKey, defaultProportion));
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
    if (splitterProportionKey != null) PROPORTIONS.put(splitterProportionKey, proportion);
  }

  public String getSplitterProportionKey() {
    return splitterProportionKey;
  }

  public void setSplitterProportionKey(String key) {
    splitterProportionKey = key;
  }
}
