package com.selradex.dlv.attach;

import com.intellij.execution.ExecutionResult;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.Nullable;

/**
 * Attaching the debugger to a local process; the execution result of such a session is marked so
 * the session knows it did not start the process.
 */
public final class GoLocalAttachDebuggerRunner {
  public static final Key<Boolean> ATTACHED_TO_LOCAL_PROCESS = Key.create("go.debugger.attached.to.local.process");

  private GoLocalAttachDebuggerRunner() {
  }

  public static boolean isAttachedToLocalProcess(@Nullable ExecutionResult result) {
    return result != null && result.getProcessHandler() != null &&
           Boolean.TRUE.equals(result.getProcessHandler().getUserData(ATTACHED_TO_LOCAL_PROCESS));
  }
}
