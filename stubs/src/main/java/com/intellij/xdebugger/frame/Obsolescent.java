package com.intellij.xdebugger.frame;

/** Host stand-in: something that may no longer be shown, so work for it can stop. */
public interface Obsolescent {
  default boolean isObsolete() {
    return false;
  }
}
