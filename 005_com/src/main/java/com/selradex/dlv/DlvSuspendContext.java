package com.selradex.dlv;

import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.selradex.dlv.protocol.DlvApi;
import com.selradex.dlv.protocol.DlvRequest;
import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.ScriptExecutionStack;

import java.util.ArrayList;
import java.util.List;

/**
 * The debuggee stopped: the stack of the goroutine that stopped, and the other goroutines' stacks
 * on request.
 */
public final class DlvSuspendContext extends XSuspendContext {
  private final DlvDebugProcess myProcess;
  private final DlvApi.DebuggerState myState;
  private final @Nullable DlvExecutionStack myActiveStack;

  DlvSuspendContext(@NotNull DlvDebugProcess process, @NotNull DlvApi.DebuggerState state) {
    myProcess = process;
    myState = state;
    DlvApi.Goroutine goroutine = state.currentGoroutine;
    DlvApi.Location location = DlvUtil.getCurrentLocation(state);
    myActiveStack = location == null ? null
                                     : new DlvExecutionStack(process, goroutine != null ? goroutine.id : 0, location, true, state.err);
  }

  public @NotNull DlvApi.DebuggerState getState() {
    return myState;
  }

  public static @NotNull DlvStackFuncName getStackFuncName(@NotNull DlvDebugProcess process, @NotNull DlvApi.Location location) {
    return process.getSymbolPrettier().prettify(location.name(), GoBundle.message("go.debugger.unknown.function.name"));
  }

  @Override
  public @Nullable XExecutionStack getActiveExecutionStack() {
    return myActiveStack;
  }

  @Override
  public XExecutionStack @NotNull [] getExecutionStacks() {
    return myActiveStack != null ? new XExecutionStack[]{myActiveStack} : XExecutionStack.EMPTY_ARRAY;
  }

  @Override
  public void computeExecutionStacks(@NotNull XExecutionStackContainer container) {
    myProcess.send(new DlvRequest.ListGoroutines(0, DlvDebugProcess.DEFAULT_GOROUTINE_PACK_SIZE))
      .onSuccess(pack -> {
        List<XExecutionStack> stacks = new ArrayList<>();
        if (myActiveStack != null) stacks.add(myActiveStack);
        for (DlvApi.Goroutine goroutine : pack.Goroutines) {
          DlvApi.Location location = goroutine.userCurrentLoc != null ? goroutine.userCurrentLoc : goroutine.currentLoc;
          if (location == null || myActiveStack != null && goroutine.id == myActiveStack.getGoroutineId()) continue;
          stacks.add(new DlvExecutionStack(myProcess, goroutine.id, location, false, null));
        }
        container.addExecutionStack(stacks, true);
      })
      .onError(error -> container.errorOccurred(error.getMessage()));
  }

  /** The stack of one goroutine; its frames come from Delve's stacktrace of it. */
  public static final class DlvExecutionStack extends ScriptExecutionStack {
    private final DlvDebugProcess myProcess;
    private final long myGoroutineId;
    private final boolean myCurrent;
    private final DlvStackFrame myTopFrame;

    DlvExecutionStack(@NotNull DlvDebugProcess process, long goroutineId, @NotNull DlvApi.Location location, boolean current,
                      @Nullable String err) {
      super(process.getConnection().getVm(), GoBundle.message("go.debugger.goroutine") + " " + goroutineId + " " +
                                             getStackFuncName(process, location).getFuncName(), null);
      myProcess = process;
      myGoroutineId = goroutineId;
      myCurrent = current;
      myTopFrame = new DlvStackFrame(process, location, getStackFuncName(process, location), goroutineId, 0, err, false);
    }

    public long getGoroutineId() {
      return myGoroutineId;
    }

    /** Whether Delve's selected goroutine is this one. */
    public boolean isCurrent() {
      return myCurrent;
    }

    /** The command that makes this goroutine Delve's selected one. */
    public @NotNull DlvRequest<DlvApi.DebuggerState> createSwitchCommand() {
      return new DlvRequest.Command("switchGoroutine", myGoroutineId);
    }

    @Override
    public @NotNull XStackFrame getTopFrame() {
      return myTopFrame;
    }

    @Override
    public void computeStackFrames(int firstFrameIndex, @NotNull XStackFrameContainer container) {
      myProcess.getStacktrace(myGoroutineId)
        .onSuccess(frames -> {
          List<XStackFrame> result = new ArrayList<>(frames);
          if (!result.isEmpty()) result.set(0, myTopFrame);
          container.addStackFrames(firstFrameIndex < result.size() ? result.subList(firstFrameIndex, result.size()) : List.of(), true);
        })
        .onError(error -> container.errorOccurred(error.getMessage()));
    }
  }
}
