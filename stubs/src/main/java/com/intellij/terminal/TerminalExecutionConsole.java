package com.intellij.terminal;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.process.BaseProcessHandler;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.project.Project;

/** Host stand-in: the console of a process run in a pseudo-terminal; it shows the output like the plain console. */
public class TerminalExecutionConsole extends ConsoleViewImpl {
  public TerminalExecutionConsole(Project project, ProcessHandler processHandler) {
    super(project, false);
  }

  /** Only a process started in a pseudo-terminal gets this console. */
  public static boolean isAcceptable(ProcessHandler processHandler) {
    return processHandler instanceof BaseProcessHandler<?> handler && handler.getProcess().getClass().getName().contains("Pty");
  }

  public TerminalExecutionConsole withEnterKeyDefaultCodeEnabled(boolean enterKeyDefaultCodeEnabled) {
    return this;
  }
}
