package com.intellij.diagram;

/** Host stand-in: an edge of a diagram. */
public interface DiagramEdge<T> {
  DiagramNode<T> getSource();

  DiagramNode<T> getTarget();

  DiagramRelationshipInfo getRelationship();
}
