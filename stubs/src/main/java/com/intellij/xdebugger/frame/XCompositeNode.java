package com.intellij.xdebugger.frame;

import com.intellij.ui.SimpleTextAttributes;

import javax.swing.Icon;
import javax.swing.event.HyperlinkListener;

/** Host stand-in: a node of the debugger's tree that receives children. */
public interface XCompositeNode extends Obsolescent {
  void addChildren(XValueChildrenList children, boolean last);

  default void tooManyChildren(int remaining) {}

  void setErrorMessage(String errorMessage);

  default void setMessage(String message, Icon icon, SimpleTextAttributes attributes, HyperlinkListener link) {
    setErrorMessage(message);
  }

  default void setAlreadySorted(boolean alreadySorted) {}
}
