package com.intellij.xdebugger.frame;

import com.intellij.xdebugger.frame.presentation.XValuePresentation;

import javax.swing.Icon;

/** Host stand-in: the tree node of a value, which receives the value's presentation. */
public interface XValueNode extends Obsolescent {
  void setPresentation(Icon icon, XValuePresentation presentation, boolean hasChildren);

  default void setPresentation(Icon icon, String type, String value, boolean hasChildren) {
    setPresentation(icon, new com.intellij.xdebugger.frame.presentation.XRegularValuePresentation(value, type), hasChildren);
  }

  default void setFullValueEvaluator(Object fullValueEvaluator) {}
}
