package com.intellij.internal.statistic.service.fus.collectors;

import com.intellij.internal.statistic.eventLog.EventLogGroup;

/** Host stand-in: a collector of usage events. */
public abstract class UsagesCollector {
  public abstract EventLogGroup getGroup();
}
