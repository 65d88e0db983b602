package com.jetbrains.fus.reporting.api;

/** Host stand-in: the event a validated value belongs to. */
public interface IEventContext {
  String getEventId();
}
