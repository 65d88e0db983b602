package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Host stand-in: a usage event whose fields may be left out. */
public class VarargEventId extends EventId {
  public VarargEventId(EventLogGroup group, String eventId) {
    super(group, eventId);
  }

  private static Map<String, Object> data(List<? extends EventPair<?>> pairs) {
    Map<String, Object> data = new LinkedHashMap<>();
    for (EventPair<?> pair : pairs) data.put(pair.getField().getName(), pair.getData());
    return data;
  }

  public void log(Project project, List<? extends EventPair<?>> pairs) {
    group.log(project, eventId, data(pairs));
  }

  public void log(Project project, EventPair<?>... pairs) {
    log(project, List.of(pairs));
  }

  public MetricEvent metric(List<? extends EventPair<?>> pairs) {
    return new MetricEvent(eventId, data(pairs));
  }
}
