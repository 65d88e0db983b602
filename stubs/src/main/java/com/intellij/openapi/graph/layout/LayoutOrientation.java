package com.intellij.openapi.graph.layout;

/** Host stand-in: the direction layers are placed in. */
public final class LayoutOrientation {
  public static final byte TOP_TO_BOTTOM = 0;
  public static final byte LEFT_TO_RIGHT = 1;
}
