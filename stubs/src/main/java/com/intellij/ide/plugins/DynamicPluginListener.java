package com.intellij.ide.plugins;

import com.intellij.util.messages.Topic;

/** Host stand-in: hears of plug-ins loaded and unloaded while the IDE runs. */
public interface DynamicPluginListener {
  Topic<DynamicPluginListener> TOPIC = new Topic<>(DynamicPluginListener.class);

  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) {}

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {}

  default void checkUnloadPlugin(IdeaPluginDescriptor pluginDescriptor) {}
}
