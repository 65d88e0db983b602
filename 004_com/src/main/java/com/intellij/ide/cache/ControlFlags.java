package com.intellij.ide.cache;

/** Opaque flags of the obfuscated control flow in this package: static values that nothing sets stay 0. */
final class ControlFlags {
  private static int primary;
  private static int secondary;

  private ControlFlags() {}

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }
}
