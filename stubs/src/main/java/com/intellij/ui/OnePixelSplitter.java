package com.intellij.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: two components split one above the other (or side by side) in a proportion; a splitter with a key
 * keeps its proportion for the next splitter of that key while the application runs.
 */
public class OnePixelSplitter extends JBSplitter {
  private static final Map<String, Float> PROPORTIONS = new ConcurrentHashMap<>();
  private String splitterProportionKey;

  public OnePixelSplitter(boolean vertical, float proportion) {
    this(vertical, null, proportion);
  }

  public OnePixelSplitter(String proportionKey, float defaultProportion) {
    this(false, proportionKey, defaultProportion);
  }

  public OnePixelSplitter(boolean vertical, String proportionKey, float defaultProportion) {
    super(vertical, defaultProportion);
    pane.setDividerSize(1);
    pane.setBorder(null);
    splitterProportionKey = proportionKey;
    setProportion(proportionKey == null ? defaultProportion : PROPORTIONS.getOrDefault(proportionKey, defaultProportion));
  }

  @Override
  public void setProportion(float proportion) {
    super.setProportion(proportion);
    if (splitterProportionKey != null) PROPORTIONS.put(splitterProportionKey, proportion);
  }

  public String getSplitterProportionKey() {
    return splitterProportionKey;
  }

  public void setSplitterProportionKey(String key) {
    splitterProportionKey = key;
  }
}
