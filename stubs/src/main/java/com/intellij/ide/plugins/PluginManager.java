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

  public static PluginDescriptor getPlugin(PluginId id) {
    return PluginManagerCore.getPlugin(id);
  }

  /** The loaded plug-in whose descriptor sits where the class was loaded from (the first such), or null. */
  public static PluginDescriptor getPluginByClass(Class<?> aClass) {
    java.security.CodeSource source = aClass.getProtectionDomain().getCodeSource();
    if (source == null) return null;
    String location = source.getLocation().toString();
    for (host.PluginRecord record : host.Host.INSTANCE.getPlugins()) {
      String descriptor = record.getSource().toString();
      if (descriptor.startsWith(location) || descriptor.startsWith("jar:" + location + "!")) {
        return new host.HostPluginDescriptor(record);
      }
    }
    return null;
  }

  public static boolean isPluginInstalled(PluginId id) {
    return PluginManagerCore.isPluginInstalled(id);
  }
}
