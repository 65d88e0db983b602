package com.intellij.openapi.extensions;

/** Host stand-in: hears extensions added to or removed from a point at run time. */
public interface ExtensionPointListener<T> {
  default void extensionAdded(T extension, PluginDescriptor pluginDescriptor) {}

  default void extensionRemoved(T extension, PluginDescriptor pluginDescriptor) {}
}
