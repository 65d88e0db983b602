package com.selradex.dlv.breakpoint;

import com.selradex.dlv.protocol.DlvApi;
import org.jetbrains.annotations.NotNull;

import java.util.Set;

/**
 * The breakpoints Delve sets itself where a program fails: an unrecovered panic and a fatal throw of
 * the runtime; they have negative ids.
 */
public final class DlvErrorBreakpointType {
  private static final Set<String> NAMES = Set.of("unrecovered-panic", "runtime-fatal-throw");

  private DlvErrorBreakpointType() {
  }

  public static boolean isErrorBreakpoint(@NotNull DlvApi.Breakpoint breakpoint) {
    return breakpoint.id < 0 || breakpoint.name != null && NAMES.contains(breakpoint.name);
  }
}
