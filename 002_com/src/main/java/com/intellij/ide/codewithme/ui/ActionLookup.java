package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ControlFlag;

public class ActionLookup {
  // Opaque flags of the obfuscated control flow: stay null.

  private static ControlFlag[] values;

  public static ControlFlag[] flags() {
    return values;
  }
}
