package com.selradex.execution.application;

import com.intellij.execution.process.ProcessHandler;
import org.jetbrains.annotations.Nullable;

import java.io.OutputStream;

/**
 * Stands for a program that was not started (its build failed, or the configuration only builds):
 * once started it ends at once with the given exit code.
 */
public class GoNopProcessHandler extends ProcessHandler {
  private final int myExitCode;

  public GoNopProcessHandler(int exitCode) {
    myExitCode = exitCode;
  }

  @Override
  public void startNotify() {
    super.startNotify();
    notifyProcessTerminated(myExitCode);
  }

  @Override
  protected void destroyProcessImpl() {
    notifyProcessTerminated(myExitCode);
  }

  @Override
  protected void detachProcessImpl() {
    notifyProcessDetached();
  }

  @Override
  public boolean detachIsDefault() {
    return false;
  }

  @Override
  public @Nullable OutputStream getProcessInput() {
    return null;
  }
}
