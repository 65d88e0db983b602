package com.intellij.openapi.util.registry;

/** Host stand-in: hears a registry key change. */
public interface RegistryValueListener {
  default void beforeValueChanged(RegistryValue value) {}

  default void afterValueChanged(RegistryValue value) {}
}
