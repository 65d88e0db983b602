package com.intellij.ide.eventlog.stats;

/** An event that a licence model's handler is told of. */
public class Event {
}
