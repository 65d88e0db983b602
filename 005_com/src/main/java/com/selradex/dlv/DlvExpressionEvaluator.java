package com.selradex.dlv;

import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.selradex.dlv.protocol.DlvApi;
import com.selradex.dlv.protocol.DlvRequest;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Evaluates Go expressions in a frame of a goroutine with Delve.
 */
public final class DlvExpressionEvaluator extends XDebuggerEvaluator {
  private final DlvDebugProcess myProcess;
  private final DlvApi.Location myLocation;
  private final int myFrameId;
  private final long myGoroutineId;

  public DlvExpressionEvaluator(@NotNull DlvDebugProcess process, @NotNull DlvApi.Location location, int frameId, long goroutineId) {
    myProcess = process;
    myLocation = location;
    myFrameId = frameId;
    myGoroutineId = goroutineId;
  }

  @Override
  public void evaluate(@NotNull String expression, @NotNull XEvaluationCallback callback, @Nullable XSourcePosition expressionPosition) {
    myProcess.send(new DlvRequest.Eval(expression, myFrameId, myGoroutineId))
      .onSuccess(variable -> callback.evaluated(DlvXValue.create(myProcess, expression, variable, myFrameId, myGoroutineId, null)))
      .onError(error -> callback.errorOccurred(error.getMessage()));
  }
}
