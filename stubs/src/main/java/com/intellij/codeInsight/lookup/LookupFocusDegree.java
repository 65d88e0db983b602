package com.intellij.codeInsight.lookup;

/** Host stand-in: how strongly a lookup's first item is selected. */
public enum LookupFocusDegree {
  FOCUSED, SEMI_FOCUSED, UNFOCUSED
}
