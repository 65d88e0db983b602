package com.intellij.ide.plugins.marketplace;

import com.intellij.openapi.extensions.PluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.util.List;
import java.util.Set;

/** Host stand-in: the plug-in repository. The launcher has none (a remote backend not rebuilt): it finds no plug-in. */
public final class MarketplaceRequests {
  private static final MarketplaceRequests INSTANCE = new MarketplaceRequests();

  public static MarketplaceRequests getInstance() {
    return INSTANCE;
  }

  /** The newest builds of these plug-ins that this IDE can run: none here. */
  public List<PluginDescriptor> loadLastCompatiblePluginDescriptors(Set<PluginId> ids) {
    return List.of();
  }
}
