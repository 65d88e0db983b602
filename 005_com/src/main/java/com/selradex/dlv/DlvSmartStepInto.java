package com.selradex.dlv;

import com.selradex.dlv.protocol.DlvApi;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/**
 * Steps into one call of the current line: steps until a function of that name is entered, or
 * until the step leaves the line's function.
 */
final class DlvSmartStepInto {
  private static final int MAX_STEPS = 50;
  private final DlvDebugProcess myProcess;

  DlvSmartStepInto(@NotNull DlvDebugProcess process) {
    myProcess = process;
  }

  void stepInto(@NotNull String functionName) {
    DlvDebugProcess.runInBackground(() -> step(functionName, MAX_STEPS).thenAsync(myProcess::consumeDebuggerState));
  }

  private @NotNull Promise<DlvApi.DebuggerState> step(@NotNull String functionName, int stepsLeft) {
    return myProcess.step().thenAsync(state -> {
      DlvApi.Location location = DlvUtil.getCurrentLocation(state);
      String name = location != null ? location.name() : null;
      boolean entered = name != null && (name.equals(functionName) || name.endsWith("." + functionName));
      if (entered || state.exited || stepsLeft <= 1) return Promises.resolvedPromise(state);
      return step(functionName, stepsLeft - 1);
    });
  }
}
