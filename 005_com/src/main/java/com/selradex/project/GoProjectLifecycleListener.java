package com.selradex.project;

import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

import org.jetbrains.annotations.NotNull;

/** Hears when the setup of a new Go project has finished. */
public interface GoProjectLifecycleListener {
  @Topic.ProjectLevel
  Topic<GoProjectLifecycleListener> TOPIC = new Topic<>(GoProjectLifecycleListener.class, Topic.BroadcastDirection.NONE);

  void setupFinished(@NotNull Project project);
}
