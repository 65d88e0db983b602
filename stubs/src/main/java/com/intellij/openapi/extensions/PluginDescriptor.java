package com.intellij.openapi.extensions;

/** Host stand-in: a loaded plug-in. */
public interface PluginDescriptor {
  PluginId getPluginId();

  String getName();

  String getVersion();

  String getVendor();

  ClassLoader getPluginClassLoader();

  boolean isEnabled();
}
