package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginDescriptor;

/** Host stand-in: a plug-in's descriptor. */
public interface IdeaPluginDescriptor extends PluginDescriptor {
}
