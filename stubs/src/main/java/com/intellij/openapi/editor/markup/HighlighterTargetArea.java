package com.intellij.openapi.editor.markup;

/** Host stand-in: whether a highlighter covers its exact range or the whole lines of it. */
public enum HighlighterTargetArea {
  EXACT_RANGE, LINES_IN_RANGE
}
