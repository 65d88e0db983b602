package com.intellij.execution.configurations;

/** Host stand-in: settings of a program runner for one configuration. */
public interface RunnerSettings {
}
