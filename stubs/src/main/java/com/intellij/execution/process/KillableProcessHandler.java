package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

import java.nio.charset.Charset;

/** Host stand-in: a process handler that first asks the process to stop, then kills it. */
public class KillableProcessHandler extends OSProcessHandler {
  public KillableProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine);
  }

  public KillableProcessHandler(Process process, String commandLine) {
    super(process, commandLine);
  }

  public KillableProcessHandler(Process process, String commandLine, Charset charset) {
    super(process, commandLine, charset);
  }

  public boolean canKillProcess() {
    return true;
  }

  public void killProcess() {
    myProcess.descendants().forEach(ProcessHandle::destroyForcibly);
    myProcess.destroyForcibly();
  }

  public void setShouldKillProcessSoftly(boolean softKill) {
  }
}
