package com.intellij.openapi.wm;

/** Host stand-in: the ids of the host's own tool windows. */
public final class ToolWindowId {
  public static final String RUN = "Run";
  public static final String DEBUG = "Debug";
  public static final String FIND = "Find";

  private ToolWindowId() {}
}
