package com.intellij.xdebugger.stepping;

/** Host stand-in: a call on the current line that "smart step into" may enter. */
public abstract class XSmartStepIntoVariant {
  public abstract String getText();
}
