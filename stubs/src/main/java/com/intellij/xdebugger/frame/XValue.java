package com.intellij.xdebugger.frame;

/** Host stand-in: a value the debugger shows: its presentation and its children. */
public abstract class XValue extends XValueContainer {
  /** Shows the value in the node; the stand-in's default shows nothing. */
  public void computePresentation(XValueNode node, XValuePlace place) {
  }

  public String getEvaluationExpression() {
    return null;
  }
}
