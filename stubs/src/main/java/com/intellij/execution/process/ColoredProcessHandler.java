package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

import java.nio.charset.Charset;

/** Host stand-in: a process handler whose output may hold colour escapes; the stand-in passes them on as they are. */
public class ColoredProcessHandler extends KillableProcessHandler {
  public ColoredProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine);
  }

  public ColoredProcessHandler(Process process, String commandLine, Charset charset) {
    super(process, commandLine, charset);
  }
}
