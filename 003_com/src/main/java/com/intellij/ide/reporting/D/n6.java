package com.intellij.ide.reporting.D;

/** The licence dialog's default input check, bound to its handler; its members are reached only through hidden lookups. */
public final class n6 implements ni {
  private final long key;
  private final H handler;

  public n6(long key, H handler) {
    this.key = key;
    this.handler = handler;
  }
}
