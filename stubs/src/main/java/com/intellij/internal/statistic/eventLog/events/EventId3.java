package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;

import java.util.LinkedHashMap;
import java.util.Map;

/** Host stand-in: a usage event with three fields. */
public class EventId3<T1, T2, T3> extends EventId {
  private final EventField<T1> field1;
  private final EventField<T2> field2;
  private final EventField<T3> field3;

  public EventId3(EventLogGroup group, String eventId, EventField<T1> field1, EventField<T2> field2, EventField<T3> field3) {
    super(group, eventId);
    this.field1 = field1;
    this.field2 = field2;
    this.field3 = field3;
  }

  private Map<String, Object> data(T1 value1, T2 value2, T3 value3) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put(field1.getName(), value1);
    data.put(field2.getName(), value2);
    data.put(field3.getName(), value3);
    return data;
  }

  public void log(Project project, T1 value1, T2 value2, T3 value3) {
    group.log(project, eventId, data(value1, value2, value3));
  }

  public MetricEvent metric(T1 value1, T2 value2, T3 value3) {
    return new MetricEvent(eventId, data(value1, value2, value3));
  }
}
