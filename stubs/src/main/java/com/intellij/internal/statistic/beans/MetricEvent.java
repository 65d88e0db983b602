package com.intellij.internal.statistic.beans;

import java.util.Map;

/** Host stand-in: a state reported by an application usages collector. */
public final class MetricEvent {
  private final String eventId;
  private final Map<String, Object> data;

  public MetricEvent(String eventId, Map<String, Object> data) {
    this.eventId = eventId;
    this.data = data;
  }

  public String getEventId() { return eventId; }

  public Map<String, Object> getData() { return data; }

  @Override
  public String toString() {
    return eventId + " " + data;
  }
}
