package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginDescriptor;

/** Host stand-in: a plug-in's descriptor. */
public interface IdeaPluginDescriptor extends PluginDescriptor {
  /** The product code of a paid plug-in; none for the plug-ins the launcher reads. */
  default String getProductCode() {
    return null;
  }
}
