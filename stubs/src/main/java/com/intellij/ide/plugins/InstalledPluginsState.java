package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the plug-ins installed during this session (none are installed here). */
public final class InstalledPluginsState {
  private static final InstalledPluginsState INSTANCE = new InstalledPluginsState();
  private final Set<PluginId> installed = ConcurrentHashMap.newKeySet();

  public static InstalledPluginsState getInstance() {
    return INSTANCE;
  }

  public boolean wasInstalled(PluginId id) {
    return installed.contains(id);
  }
}
