package com.intellij.xdebugger;

/** Host stand-in: an expression typed in the debugger (a breakpoint condition, a watch). */
public interface XExpression {
  String getExpression();
}
