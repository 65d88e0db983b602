package com.intellij.xdebugger;

import com.intellij.execution.process.ProcessHandler;

import java.io.OutputStream;

/** Host stand-in: the process handler of a debug session that started no process of its own; it ends when destroyed or detached. */
public class DefaultDebugProcessHandler extends ProcessHandler {
  @Override
  protected void destroyProcessImpl() {
    notifyProcessTerminated(0);
  }

  @Override
  protected void detachProcessImpl() {
    notifyProcessDetached();
  }

  @Override
  public boolean detachIsDefault() {
    return true;
  }

  @Override
  public OutputStream getProcessInput() {
    return null;
  }
}
