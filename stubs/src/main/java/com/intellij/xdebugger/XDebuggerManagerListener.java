package com.intellij.xdebugger;

/** Host stand-in: hears of the project's debug processes starting and stopping. */
public interface XDebuggerManagerListener {
  default void processStarted(XDebugProcess debugProcess) {}

  default void processStopped(XDebugProcess debugProcess) {}

  default void currentSessionChanged(XDebugSession previousSession, XDebugSession currentSession) {}
}
