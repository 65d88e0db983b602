package com.intellij.openapi.roots;

import com.intellij.util.messages.Topic;

import java.util.EventListener;

/** Host stand-in: hears of root changes. */
public interface ModuleRootListener extends EventListener {
  Topic<ModuleRootListener> TOPIC = new Topic<>("project root changes", ModuleRootListener.class);

  default void beforeRootsChange(ModuleRootEvent event) {}

  default void rootsChanged(ModuleRootEvent event) {}
}
