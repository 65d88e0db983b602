package com.intellij.diff.tools.util.base;

/** Host stand-in: how finely a diff marks changes. */
public enum HighlightPolicy {
  BY_LINE, BY_WORD, BY_WORD_SPLIT, BY_CHAR, DO_NOT_HIGHLIGHT
}
