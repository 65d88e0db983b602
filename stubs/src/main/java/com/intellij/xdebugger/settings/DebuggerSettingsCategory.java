package com.intellij.xdebugger.settings;

/** Host stand-in: the pages of the debugger settings. */
public enum DebuggerSettingsCategory {
  ROOT, GENERAL, DATA_VIEWS, STEPPING, HOTSWAP
}
