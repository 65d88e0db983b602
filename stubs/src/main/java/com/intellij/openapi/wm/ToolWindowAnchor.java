package com.intellij.openapi.wm;

/** Host stand-in: the side of the main window a tool window stands at. */
public final class ToolWindowAnchor {
  public static final ToolWindowAnchor TOP = new ToolWindowAnchor("top");
  public static final ToolWindowAnchor LEFT = new ToolWindowAnchor("left");
  public static final ToolWindowAnchor BOTTOM = new ToolWindowAnchor("bottom");
  public static final ToolWindowAnchor RIGHT = new ToolWindowAnchor("right");

  private final String text;

  private ToolWindowAnchor(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
