package com.intellij.execution.runners;

/** Host stand-in: what a run tab's rerun action restarts. */
public interface ExecutionEnvironmentProxy {
  ExecutionEnvironment getExecutionEnvironment();
}
