package com.selradex.dlv;

import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.selradex.dlv.protocol.DlvApi;
import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import java.util.Map;
import java.util.function.Function;

/**
 * Shows a new debugger state: the end of the debuggee, or where it stopped (at one of the
 * session's breakpoints, at an error, or after a step).
 */
final class DlvDebugProcessClosure3 implements Function<DlvApi.DebuggerState, Promise<Void>> {
  private final DlvDebugProcess myProcess;

  DlvDebugProcessClosure3(@NotNull DlvDebugProcess process) {
    myProcess = process;
  }

  @Override
  public Promise<Void> apply(DlvApi.DebuggerState state) {
    XDebugSession session = myProcess.getSession();
    if (state == null || session.isStopped()) return Promises.resolvedPromise();
    if (state.exited) {
      myProcess.myProcessExited = true;
      session.getConsoleView().print(GoBundle.message("go.debugger.process.exited.message", state.exitStatus) + "\n",
                                     com.intellij.execution.ui.ConsoleViewContentType.SYSTEM_OUTPUT);
      session.stop();
      return Promises.resolvedPromise();
    }
    if (state.running) return Promises.resolvedPromise();
    myProcess.myConsumingState.set(true);
    try {
      DlvSuspendContext context = new DlvSuspendContext(myProcess, state);
      DlvApi.Breakpoint breakpoint = state.currentThread != null ? state.currentThread.breakPoint : null;
      XBreakpoint<?> xBreakpoint = null;
      if (breakpoint != null) {
        for (Map.Entry<? extends XBreakpoint<?>, Integer> entry : myProcess.myBreakpoints.entrySet()) {
          if (entry.getValue() == breakpoint.id) xBreakpoint = entry.getKey();
        }
      }
      if (DlvDebugProcess.isErrorBreakpoint(breakpoint, state.err) && state.err != null) {
        session.getConsoleView().print(state.err + "\n", com.intellij.execution.ui.ConsoleViewContentType.ERROR_OUTPUT);
      }
      if (xBreakpoint != null) {
        session.breakpointReached(xBreakpoint, null, context);
      }
      else {
        session.positionReached(context);
      }
      DlvBreakpointReachedCallback callback = myProcess.myBreakpointReachedCallback;
      if (callback != null) callback.breakpointReached(context);
    }
    finally {
      myProcess.myConsumingState.set(false);
    }
    return Promises.resolvedPromise();
  }
}
