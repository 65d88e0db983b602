package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.actionSystem.AnAction;

/** Host stand-in: a started run: its console and process. */
public interface ExecutionResult {
  ExecutionConsole getExecutionConsole();

  AnAction[] getActions();

  ProcessHandler getProcessHandler();
}
