package org.jetbrains.debugger;

/** Host stand-in: how the debuggee goes on from a stop. */
public enum StepAction {
  CONTINUE, IN, OVER, OUT
}
