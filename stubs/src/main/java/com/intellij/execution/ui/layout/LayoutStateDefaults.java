package com.intellij.execution.ui.layout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the defaults of a run layout: which content draws attention on which condition. */
public class LayoutStateDefaults {
  private final Map<String, LayoutAttractionPolicy> myAttractions = new ConcurrentHashMap<>();

  public LayoutStateDefaults initContentAttraction(String contentId, String condition, LayoutAttractionPolicy policy) {
    myAttractions.put(contentId + "/" + condition, policy);
    return this;
  }

  public LayoutAttractionPolicy getContentAttraction(String contentId, String condition) {
    return myAttractions.get(contentId + "/" + condition);
  }
}
