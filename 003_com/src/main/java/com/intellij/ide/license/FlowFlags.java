package com.intellij.ide.license;

/** Opaque flags of the obfuscated control flow: a static that nothing sets stays null. */
final class FlowFlags {
  private static String[] flags;

  private FlowFlags() {}

  static String[] current() {
    return flags;
  }
}
