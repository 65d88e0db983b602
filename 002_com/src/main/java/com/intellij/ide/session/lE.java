package com.intellij.ide.session;

public abstract class lE {
  /** The licence checker of a guest session; its members are reached only through hidden lookups. */
}
