package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

/** Host stand-in: an edge look given by its values. */
public class DiagramRelationshipInfoAdapter implements DiagramRelationshipInfo {
  private final String name;
  private final DiagramLineType lineType;
  private final int width;
  private final String label;

  public DiagramRelationshipInfoAdapter(String name, DiagramLineType lineType, int width, Object startArrow, Object endArrow, String label,
                                        Object upperSourceLabel, Object lowerSourceLabel, Object upperTargetLabel, Object lowerTargetLabel,
                                        Object toolTip) {
    this.name = name;
    this.lineType = lineType;
    this.width = width;
    this.label = label;
  }

  public String getName() { return name; }

  @Override public DiagramLineType getLineType() { return lineType; }

  @Override public int getWidth() { return width; }

  @Override public String getLabel() { return label; }
}
