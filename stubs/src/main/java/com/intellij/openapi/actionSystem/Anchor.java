package com.intellij.openapi.actionSystem;

/** Host stand-in: where an action goes in a group relative to another. */
public enum Anchor {
  FIRST, LAST, BEFORE, AFTER
}
