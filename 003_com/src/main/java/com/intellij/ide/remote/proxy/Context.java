package com.intellij.ide.remote.proxy;

/** The node of a licence screen's model in its mode; its members are reached only through hidden lookups. */
public class Context {
  private final ProxyMode mode;

  public Context(ProxyMode mode, char keyHigh, int keyMid, char keyLow) {
    this.mode = mode;
  }
}
