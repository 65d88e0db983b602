package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import host.Host;
import host.HostPluginDescriptor;
import host.PluginRecord;

/** Host stand-in: the loaded plug-ins, those whose descriptors the launcher read. */
public final class PluginManagerCore {
  /** The platform's own id: the host stand-in's descriptor. */
  public static final PluginId CORE_ID = PluginId.getId("com.intellij");

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private PluginManagerCore() {}

  /** Whether the vendor is the platform's maker: no plug-in the launcher reads is. */
  public static boolean isDevelopedByJetBrains(String vendor) {
    return false;
  }

  /** The launcher reads every descriptor as it starts. */
  public static boolean arePluginsInitialized() {
    return true;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return Host.INSTANCE.getPlugins().stream().map(HostPluginDescriptor::new).toArray(IdeaPluginDescriptor[]::new);
  }

  /** The enabled plug-ins, once loaded (already). */
  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    java.util.List<IdeaPluginDescriptor> enabled = new java.util.ArrayList<>();
    for (IdeaPluginDescriptor plugin : getPlugins()) {
      if (!PluginEnabler.getInstance().isDisabled(plugin.getPluginId())) enabled.add(plugin);
    }
    return java.util.concurrent.CompletableFuture.completedFuture(enabled);
  }

  public static PluginDescriptor getPlugin(PluginId id) {
    if (id == null) return null;
    for (PluginRecord record : Host.INSTANCE.getPlugins()) {
      if (record.getId().equals(id.getIdString())) return new HostPluginDescriptor(record);
    }
    return null;
  }

  public static boolean isPluginInstalled(PluginId id) {
    return getPlugin(id) != null;
  }

  /** Whether the plug-in's classes are loaded: every plug-in the launcher read is. */
  public static boolean isLoaded(PluginDescriptor descriptor) {
    return descriptor != null && isPluginInstalled(descriptor.getPluginId());
  }

  /** The launcher runs a built product, not one from sources. */
  public static boolean isRunningFromSources() {
    return false;
  }
}
