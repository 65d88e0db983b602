package com.intellij.ide.plugins.cl;

import com.intellij.openapi.extensions.PluginId;

/** Host stand-in: the class loader of one plug-in. The launcher loads every plug-in with the application's loader. */
public interface PluginAwareClassLoader {
  PluginId getPluginId();
}
