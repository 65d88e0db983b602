package com.intellij.codeInspection;

/** Host stand-in: how a problem is shown in the editor. */
public enum ProblemHighlightType {
  GENERIC_ERROR_OR_WARNING, GENERIC_ERROR, WARNING, WEAK_WARNING, ERROR, LIKE_UNUSED_SYMBOL, LIKE_DEPRECATED, INFORMATION, POSSIBLE_PROBLEM, LIKE_UNKNOWN_SYMBOL
}
