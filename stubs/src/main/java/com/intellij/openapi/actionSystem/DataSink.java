package com.intellij.openapi.actionSystem;

/** Host stand-in: receives the data a component provides. */
public interface DataSink {
  <T> void set(DataKey<T> key, T value);
}
