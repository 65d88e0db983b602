package com.intellij.featureStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: counts the uses of editor features (the tips of the day read them); the count stays in memory. */
public final class FeatureUsageTracker {
  private static final FeatureUsageTracker INSTANCE = new FeatureUsageTracker();
  private final Map<String, Integer> uses = new ConcurrentHashMap<>();

  public static FeatureUsageTracker getInstance() {
    return INSTANCE;
  }

  public void triggerFeatureUsed(String featureId) {
    uses.merge(featureId, 1, Integer::sum);
  }
}
