package com.selradex.dlv;

import org.jetbrains.annotations.NotNull;

/**
 * Told each time the debuggee stops (at a breakpoint or after a step), once the stop is shown.
 */
public interface DlvBreakpointReachedCallback {
  void breakpointReached(@NotNull DlvSuspendContext context);
}
