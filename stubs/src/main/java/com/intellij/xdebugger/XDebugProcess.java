package com.intellij.xdebugger;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import javax.swing.event.HyperlinkListener;

/** Host stand-in: the debugger side of a session: stepping, pausing, breakpoints and the debuggee's process. */
public abstract class XDebugProcess {
  private final XDebugSession session;
  private ProcessHandler processHandler;

  protected XDebugProcess(XDebugSession session) {
    this.session = session;
  }

  public final XDebugSession getSession() {
    return session;
  }

  public XBreakpointHandler<?>[] getBreakpointHandlers() {
    return XBreakpointHandler.EMPTY_ARRAY;
  }

  public abstract XDebuggerEditorsProvider getEditorsProvider();

  public void sessionInitialized() {}

  public void startPausing() {}

  public void startStepOver(XSuspendContext context) {}

  public void startStepInto(XSuspendContext context) {}

  public void startStepOut(XSuspendContext context) {}

  public XSmartStepIntoHandler<?> getSmartStepIntoHandler() {
    return null;
  }

  public void stop() {}

  public Promise<Object> stopAsync() {
    stop();
    return Promises.resolvedPromise();
  }

  public void resume(XSuspendContext context) {}

  public void runToPosition(XSourcePosition position, XSuspendContext context) {}

  public boolean checkCanPerformCommands() {
    return true;
  }

  public boolean checkCanInitBreakpoints() {
    return true;
  }

  protected ProcessHandler doGetProcessHandler() {
    return null;
  }

  public final ProcessHandler getProcessHandler() {
    if (processHandler == null) {
      processHandler = doGetProcessHandler();
      if (processHandler == null) processHandler = new DefaultDebugProcessHandler();
    }
    return processHandler;
  }

  public ExecutionConsole createConsole() {
    return session.getConsoleView();
  }

  public String getCurrentStateMessage() {
    return session.isStopped() ? "Disconnected" : session.isPaused() ? "Paused" : "Running";
  }

  public HyperlinkListener getCurrentStateHyperlinkListener() {
    return null;
  }

  public void registerAdditionalActions(DefaultActionGroup leftToolbar, DefaultActionGroup topToolbar, DefaultActionGroup settings) {}
}
