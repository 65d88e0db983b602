package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

/** Host stand-in: the installed plug-ins. */
public final class PluginManager {
  private PluginManager() {}

  public static boolean isPluginInstalled(PluginId id) {
    return PluginManagerCore.isPluginInstalled(id);
  }
}
