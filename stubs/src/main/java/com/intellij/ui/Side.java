package com.intellij.ui;

/** Host stand-in: a side of a component. */
public enum Side {
  TOP, LEFT, BOTTOM, RIGHT
}
