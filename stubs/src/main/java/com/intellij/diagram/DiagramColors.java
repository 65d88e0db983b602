package com.intellij.diagram;

/** Host stand-in: the colour keys of diagrams. */
public enum DiagramColors {
  DEFAULT_EDGE, NODE_HEADER, NODE_BORDER
}
