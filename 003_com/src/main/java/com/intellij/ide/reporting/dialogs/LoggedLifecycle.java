package com.intellij.ide.reporting.dialogs;

import com.intellij.ide.remote.proxy.Context;
import com.intellij.ide.remote.proxy.ProxyMode;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class LoggedLifecycle extends Context {
  public LoggedLifecycle(ProxyMode mode, char keyHigh, int keyMid, char keyLow) {
    super(mode, keyHigh, keyMid, keyLow);
  }
}
