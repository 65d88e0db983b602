package com.intellij.execution.configurations;

/** Host stand-in: a run configuration that wraps another. */
public interface WrappingRunConfiguration<T extends RunConfiguration> {
  T getPeer();
}
