package com.intellij.execution.ui;

/** Host stand-in: a console that lays out the run tab itself. */
public interface ExecutionConsoleEx extends ExecutionConsole {
  void buildUi(RunnerLayoutUi layout);
}
