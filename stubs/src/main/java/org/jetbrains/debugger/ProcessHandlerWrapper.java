package org.jetbrains.debugger;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.openapi.util.Key;
import com.intellij.xdebugger.XDebugProcess;

import java.io.OutputStream;

/** Host stand-in: the debuggee's process handler seen through its debug process: stopping it stops the debugger first. */
public class ProcessHandlerWrapper extends ProcessHandler {
  private final XDebugProcess debugProcess;
  private final ProcessHandler handler;

  public ProcessHandlerWrapper(XDebugProcess debugProcess, ProcessHandler handler) {
    this.debugProcess = debugProcess;
    this.handler = handler;
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        notifyTextAvailable(event.getText(), outputType);
      }

      @Override
      public void processTerminated(ProcessEvent event) {
        notifyProcessTerminated(event.getExitCode());
      }
    });
  }

  @Override
  public void startNotify() {
    super.startNotify();
    if (!handler.isStartNotified()) handler.startNotify();
  }

  @Override
  protected void destroyProcessImpl() {
    debugProcess.stopAsync().onProcessed(o -> handler.destroyProcess());
  }

  @Override
  protected void detachProcessImpl() {
    debugProcess.stopAsync().onProcessed(o -> handler.detachProcess());
  }

  @Override
  public boolean detachIsDefault() {
    return handler.detachIsDefault();
  }

  @Override
  public OutputStream getProcessInput() {
    return handler.getProcessInput();
  }

  @Override
  public boolean isSilentlyDestroyOnClose() {
    return handler.isSilentlyDestroyOnClose();
  }
}
