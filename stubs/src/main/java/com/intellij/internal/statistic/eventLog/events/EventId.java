package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;

import java.util.Map;

/** Host stand-in: a usage event without data. */
public class EventId {
  protected final EventLogGroup group;
  protected final String eventId;

  public EventId(EventLogGroup group, String eventId) {
    this.group = group;
    this.eventId = eventId;
  }

  public void log(Project project) {
    group.log(project, eventId, Map.of());
  }
}
