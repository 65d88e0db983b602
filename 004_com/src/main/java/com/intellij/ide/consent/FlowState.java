package com.intellij.ide.consent;

/** Opaque flags of the obfuscated control flow in this package: an array that nothing hands over stays null. */
final class FlowState {
  private static String[] values;

  private FlowState() {}

  static String[] current() {
    return values;
  }
}
