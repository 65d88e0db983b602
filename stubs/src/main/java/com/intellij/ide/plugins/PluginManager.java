package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

/** Host stand-in: the installed plug-ins. */
public final class PluginManager {
  private static final PluginManager INSTANCE = new PluginManager();

  private PluginManager() {}

  public static PluginManager getInstance() {
    return INSTANCE;
  }

  /** The installed plug-in of this id unless it is disabled. */
  public PluginDescriptor findEnabledPlugin(PluginId id) {
    return PluginEnabler.getInstance().isDisabled(id) ? null : PluginManagerCore.getPlugin(id);
  }

  public static boolean isPluginInstalled(PluginId id) {
    return PluginManagerCore.isPluginInstalled(id);
  }
}
