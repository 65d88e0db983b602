package com.intellij.execution.actions;

import com.intellij.execution.configurations.RunConfiguration;

/** Host stand-in: a producer whose factory is looked up only when needed. */
public abstract class LazyRunConfigurationProducer<T extends RunConfiguration> extends RunConfigurationProducer<T> {
}
