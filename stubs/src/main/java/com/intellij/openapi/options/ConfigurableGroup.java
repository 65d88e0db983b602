package com.intellij.openapi.options;

/** Host stand-in: a named group of settings pages, as the settings dialog shows them. */
public interface ConfigurableGroup {
  String getDisplayName();

  Configurable[] getConfigurables();
}
