package com.intellij.ide.plugins;

import com.intellij.util.messages.Topic;

/** Host stand-in: told when a plug-in is loaded or unloaded while the host runs; the stand-in loads plug-ins only at start. */
public interface DynamicPluginListener {
  Topic<DynamicPluginListener> TOPIC = new Topic<>(DynamicPluginListener.class);

  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) {
  }

  default void beforePluginUnload(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }

  default void checkUnloadPlugin(IdeaPluginDescriptor pluginDescriptor) {
  }
}
