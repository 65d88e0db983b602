package com.intellij.xdebugger.frame;

/** Host stand-in: where a value is shown. */
public enum XValuePlace {
  TREE, TOOLTIP
}
