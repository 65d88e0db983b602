package com.intellij.execution.ui.layout;

/** Host stand-in: where a content goes in a run tab. */
public enum PlaceInGrid {
  left, center, right, bottom
}
