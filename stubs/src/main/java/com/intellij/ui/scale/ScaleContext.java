package com.intellij.ui.scale;

import java.awt.Component;

/** Host stand-in: the scale a component is drawn at; the stand-in does not scale. */
public final class ScaleContext {
  private ScaleContext() {
  }

  public static ScaleContext create() {
    return new ScaleContext();
  }

  public static ScaleContext create(Component component) {
    return new ScaleContext();
  }
}
