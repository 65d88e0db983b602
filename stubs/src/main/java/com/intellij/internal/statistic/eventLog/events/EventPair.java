package com.intellij.internal.statistic.eventLog.events;

/** Host stand-in: a field with its value. */
public class EventPair<T> {
  private final EventField<T> field;
  private final T data;

  public EventPair(EventField<T> field, T data) {
    this.field = field;
    this.data = data;
  }

  public EventField<T> getField() { return field; }

  public T getData() { return data; }
}
