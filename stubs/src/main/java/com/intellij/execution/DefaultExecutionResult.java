package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.actionSystem.AnAction;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a started run with its console and process. */
public class DefaultExecutionResult implements ExecutionResult {
  private final ExecutionConsole console;
  private final ProcessHandler processHandler;
  private final List<AnAction> actions = new ArrayList<>();

  public DefaultExecutionResult() {
    this(null, null);
  }

  public DefaultExecutionResult(ExecutionConsole console, ProcessHandler processHandler) {
    this.console = console;
    this.processHandler = processHandler;
  }

  public DefaultExecutionResult(ExecutionConsole console, ProcessHandler processHandler, AnAction... actions) {
    this(console, processHandler);
    this.actions.addAll(List.of(actions));
  }

  @Override
  public ExecutionConsole getExecutionConsole() {
    return console;
  }

  @Override
  public AnAction[] getActions() {
    return actions.toArray(new AnAction[0]);
  }

  public void setRestartActions(AnAction... restartActions) {
    actions.addAll(List.of(restartActions));
  }

  @Override
  public ProcessHandler getProcessHandler() {
    return processHandler;
  }
}
