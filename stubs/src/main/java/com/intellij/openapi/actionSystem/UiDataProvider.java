package com.intellij.openapi.actionSystem;

/** Host stand-in: a component that provides data to the actions invoked on it. */
public interface UiDataProvider {
  void uiDataSnapshot(DataSink sink);
}
