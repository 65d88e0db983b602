package com.intellij.xdebugger.settings;

import com.intellij.openapi.options.Configurable;

import java.util.Collection;
import java.util.List;

/** Host stand-in: a debugger's settings pages, one list a category. */
public abstract class DebuggerConfigurableProvider {
  public Collection<? extends Configurable> getConfigurables(DebuggerSettingsCategory category) {
    return List.of();
  }
}
