package com.intellij.xdebugger.frame;

/** Host stand-in: a value with a name. */
public abstract class XNamedValue extends XValue {
  protected final String myName;

  protected XNamedValue(String name) {
    myName = name;
  }

  public final String getName() {
    return myName;
  }
}
