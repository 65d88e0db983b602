package com.selradex.dlv.breakpoint;

import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import org.jetbrains.annotations.NotNull;

/**
 * A Go line breakpoint keeps nothing besides its position and condition.
 */
public final class DlvBreakpointProperties extends XBreakpointProperties<DlvBreakpointProperties> {
  @Override
  public @NotNull DlvBreakpointProperties getState() {
    return this;
  }

  @Override
  public void loadState(@NotNull DlvBreakpointProperties state) {
  }
}
