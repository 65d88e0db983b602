package com.intellij.openapi.editor;

/** Host stand-in: an element shown inside an editor's text, drawn by its renderer. */
public class Inlay<T> {
  private final int line;
  private final T renderer;
  private int updates;

  public Inlay(int line, T renderer) {
    this.line = line;
    this.renderer = renderer;
  }

  public int getLine() {
    return line;
  }

  public T getRenderer() {
    return renderer;
  }

  public void update() {
    updates++;
  }

  public int getUpdateCount() {
    return updates;
  }
}
