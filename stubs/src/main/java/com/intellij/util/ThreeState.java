package com.intellij.util;

/** Host stand-in: yes, no or not known. */
public enum ThreeState {
  YES, NO, UNSURE
}
