package com.intellij.execution;

import com.intellij.util.messages.Topic;

/** Host stand-in: hears of run configurations added, changed, removed or selected. */
public interface RunManagerListener {
  Topic<RunManagerListener> TOPIC = new Topic<>("RunManager", RunManagerListener.class);

  default void runConfigurationAdded(RunnerAndConfigurationSettings settings) {}

  default void runConfigurationRemoved(RunnerAndConfigurationSettings settings) {}

  default void runConfigurationChanged(RunnerAndConfigurationSettings settings) {}

  default void runConfigurationSelected(RunnerAndConfigurationSettings settings) {}

  default void beginUpdate() {}

  default void endUpdate() {}
}
