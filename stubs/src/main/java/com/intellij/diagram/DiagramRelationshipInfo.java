package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

/** Host stand-in: how an edge looks: line, width, arrow and label. */
public interface DiagramRelationshipInfo {
  Object DELTA = "DELTA";

  DiagramLineType getLineType();

  int getWidth();

  String getLabel();
}
