package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ControlFlag;

public class ActionLookup {
  private static ControlFlag[] values;

  // Opaque flags of the obfuscated control flow: stay null.
  public static ControlFlag[] flags() {
    return values;
  }
}
