package com.intellij.ide.reporting.B;

import com.intellij.ide.n.m;
import com.intellij.ide.n.u;

/** A state of the licence model's state machine over its owner; its members are reached only through hidden lookups. */
public class nw implements m<Object> {
  private final u owner;

  public nw(nY outer, u owner, long key) {
    this.owner = owner;
  }
}
