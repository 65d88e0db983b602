package com.intellij.util.ui;

import java.awt.Dimension;

/** Host stand-in: a size; the stand-in does not scale. */
public class JBDimension extends Dimension {
  public JBDimension(int width, int height) {
    super(width, height);
  }
}
