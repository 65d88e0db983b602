package com.intellij.diff.tools.util.base;

/** Host stand-in: which differences a diff leaves out. */
public enum IgnorePolicy {
  DEFAULT, TRIM_WHITESPACES, IGNORE_WHITESPACES, IGNORE_WHITESPACES_CHUNKS, FORMATTING
}
