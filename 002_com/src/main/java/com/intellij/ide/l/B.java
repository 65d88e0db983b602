package com.intellij.ide.l;

public class B {
  /** A licence dialog kind that the register action opens; its instances are reached only through hidden lookups. */
}
