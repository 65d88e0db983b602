package com.intellij.xdebugger.evaluation;

import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.frame.XValue;

/** Host stand-in: evaluates expressions in a frame. */
public abstract class XDebuggerEvaluator {
  public abstract void evaluate(String expression, XEvaluationCallback callback, XSourcePosition expressionPosition);

  public void evaluate(XExpression expression, XEvaluationCallback callback, XSourcePosition expressionPosition) {
    evaluate(expression.getExpression(), callback, expressionPosition);
  }

  /** Receives the value of an expression, or why it has none. */
  public interface XEvaluationCallback {
    void evaluated(XValue result);

    void errorOccurred(String errorMessage);
  }
}
