package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: enables and disables plug-ins. It keeps the disabled ids; nothing is disabled at start. */
public class PluginEnabler {
  private static final PluginEnabler INSTANCE = new PluginEnabler();
  private final Set<PluginId> disabled = ConcurrentHashMap.newKeySet();

  public static PluginEnabler getInstance() {
    return INSTANCE;
  }

  public boolean isDisabled(PluginId id) {
    return disabled.contains(id);
  }

  public boolean disableById(Set<PluginId> ids) {
    disabled.addAll(ids);
    return false;
  }

  /** Enables the plug-ins; true when all of them are loaded now, false when a restart must load them. */
  public boolean enableById(Set<PluginId> ids) {
    disabled.removeAll(ids);
    return ids.stream().allMatch(PluginManagerCore::isPluginInstalled);
  }
}
