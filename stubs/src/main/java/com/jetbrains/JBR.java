package com.jetbrains;

/** Host stand-in: the IDE runtime's extra services. The launcher runs on a plain JDK, which offers none. */
public final class JBR {
  private JBR() {}

  public static WindowDecorations getWindowDecorations() {
    return null;
  }
}
