package com.intellij.xdebugger.frame;

/** Host stand-in: a value the debugger shows: its presentation and its children. */
public abstract class XValue extends XValueContainer {
  public abstract void computePresentation(XValueNode node, XValuePlace place);

  public String getEvaluationExpression() {
    return null;
  }
}
