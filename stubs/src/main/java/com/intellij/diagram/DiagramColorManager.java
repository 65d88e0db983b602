package com.intellij.diagram;

import java.awt.Color;
import java.awt.Font;

/** Host stand-in: colours and fonts of a diagram's parts. */
public interface DiagramColorManager {
  Color getEdgeColor(DiagramBuilder builder, DiagramEdge<?> edge);

  Font getNodeHeaderFont(DiagramBuilder builder);
}
