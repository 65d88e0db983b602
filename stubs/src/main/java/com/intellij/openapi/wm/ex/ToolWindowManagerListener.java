package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.util.messages.Topic;

import java.util.List;

/** Host stand-in: told when tool windows are registered. The launcher registers each descriptor's tool windows as it loads them, so none is told later. */
public interface ToolWindowManagerListener {
  Topic<ToolWindowManagerListener> TOPIC = new Topic<>("tool window registrations", ToolWindowManagerListener.class);

  default void toolWindowsRegistered(List<String> ids, ToolWindowManager toolWindowManager) {}
}
