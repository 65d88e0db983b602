package com.intellij.xdebugger.frame;

/** Host stand-in: a value of a suspended program. */
public abstract class XValue extends XValueContainer {
}
