package com.intellij.openapi.components;

import kotlinx.coroutines.CoroutineScope;

/** Host stand-in: a component manager with the coroutine scope its services run in. */
public interface ComponentManagerEx extends ComponentManager {
  CoroutineScope getCoroutineScope();

  default <T> T getServiceAsync(Class<T> serviceClass) {
    return getService(serviceClass);
  }
}
