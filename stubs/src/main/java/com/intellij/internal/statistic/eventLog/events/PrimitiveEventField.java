package com.intellij.internal.statistic.eventLog.events;

/** Host stand-in: a field of a plain value. */
public class PrimitiveEventField<T> extends EventField<T> {
  private final String name;

  public PrimitiveEventField(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }
}
