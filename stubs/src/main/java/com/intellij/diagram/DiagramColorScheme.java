package com.intellij.diagram;

import java.awt.Color;

/** Host stand-in: the diagram's colours. */
public final class DiagramColorScheme {
  public Color getColor(DiagramColors key) {
    switch (key) {
      case DEFAULT_EDGE: return Color.GRAY;
      case NODE_HEADER: return new Color(0xF2F2F2);
      default: return Color.DARK_GRAY;
    }
  }
}
