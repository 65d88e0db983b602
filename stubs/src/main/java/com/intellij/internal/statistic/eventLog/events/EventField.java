package com.intellij.internal.statistic.eventLog.events;

/** Host stand-in: a named field of a usage event. */
public abstract class EventField<T> {
  public abstract String getName();

  public EventPair<T> with(T data) {
    return new EventPair<>(this, data);
  }
}
