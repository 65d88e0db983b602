package org.jetbrains.debugger;

/** Host stand-in: the debuggee as the script debugger framework talks to it. */
public interface Vm {
  SuspendContextManager getSuspendContextManager();
}
