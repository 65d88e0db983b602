package com.intellij.internal.statistic.eventLog;

import com.intellij.internal.statistic.eventLog.events.*;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: a group of usage events; logged events are kept in {@link #LOGGED} and written to the log, never sent anywhere. */
public class EventLogGroup {
  public static final List<String> LOGGED = new CopyOnWriteArrayList<>();
  private static final Logger LOG = Logger.getInstance(EventLogGroup.class);
  private final String id;
  private final int version;

  public EventLogGroup(String id, int version) {
    this.id = id;
    this.version = version;
  }

  public String getId() { return id; }

  public int getVersion() { return version; }

  public EventId registerEvent(String eventId) {
    return new EventId(this, eventId);
  }

  public <T> EventId1<T> registerEvent(String eventId, EventField<T> field) {
    return new EventId1<>(this, eventId, field);
  }

  public <T1, T2> EventId2<T1, T2> registerEvent(String eventId, EventField<T1> field1, EventField<T2> field2) {
    return new EventId2<>(this, eventId, field1, field2);
  }

  public <T1, T2, T3> EventId3<T1, T2, T3> registerEvent(String eventId, EventField<T1> field1, EventField<T2> field2, EventField<T3> field3) {
    return new EventId3<>(this, eventId, field1, field2, field3);
  }

  public VarargEventId registerVarargEvent(String eventId, EventField<?>... fields) {
    return new VarargEventId(this, eventId);
  }

  /** Records one event with its data. */
  public void log(Project project, String eventId, Map<String, Object> data) {
    String line = id + "." + eventId + " " + data;
    LOGGED.add(line);
    LOG.debug("usage event " + line);
  }
}
