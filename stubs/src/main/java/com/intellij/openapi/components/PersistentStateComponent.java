package com.intellij.openapi.components;

/** Host stand-in: a component whose state the host keeps; the host hands a kept state back through loadState. */
public interface PersistentStateComponent<T> {
  T getState();

  void loadState(T state);

  default void noStateLoaded() {}

  default void initializeComponent() {}
}
