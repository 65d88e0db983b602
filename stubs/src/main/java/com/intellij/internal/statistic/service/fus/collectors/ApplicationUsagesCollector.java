package com.intellij.internal.statistic.service.fus.collectors;

import com.intellij.internal.statistic.beans.MetricEvent;

import java.util.Set;

/** Host stand-in: a collector of the application's state, asked on demand. */
public abstract class ApplicationUsagesCollector extends UsagesCollector {
  public abstract Set<MetricEvent> getMetrics();
}
