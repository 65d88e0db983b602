package com.intellij.openapi.options;

/** Host stand-in: creates a settings page on request. */
public abstract class ConfigurableProvider {
  public abstract Configurable createConfigurable();

  public boolean canCreateConfigurable() {
    return true;
  }
}
