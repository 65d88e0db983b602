package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

import java.nio.charset.Charset;

/** Host stand-in: a killable process handler for coloured output. */
public class KillableColoredProcessHandler extends ColoredProcessHandler {
  public KillableColoredProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine);
  }

  public KillableColoredProcessHandler(Process process, String commandLine, Charset charset) {
    super(process, commandLine, charset);
  }

  public KillableColoredProcessHandler(Process process, String commandLine) {
    super(process, commandLine, null);
  }
}
