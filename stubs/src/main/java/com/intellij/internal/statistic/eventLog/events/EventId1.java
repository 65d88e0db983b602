package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;

import java.util.LinkedHashMap;
import java.util.Map;

/** Host stand-in: a usage event with one field. */
public class EventId1<T> extends EventId {
  private final EventField<T> field;

  public EventId1(EventLogGroup group, String eventId, EventField<T> field) {
    super(group, eventId);
    this.field = field;
  }

  public void log(Project project, T value) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put(field.getName(), value);
    group.log(project, eventId, data);
  }

  public void log(T value) {
    log(null, value);
  }

  public MetricEvent metric(T value) {
    return new MetricEvent(eventId, Map.of(field.getName(), value));
  }
}
