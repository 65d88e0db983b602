package com.intellij.openapi.graph.layout.hierarchic;

import com.intellij.openapi.graph.layout.Layouter;

/** Host stand-in: a layered layouter; it keeps the distances it is given. */
public class IncrementalHierarchicLayouter implements Layouter {
  private byte orientation;
  private double nodeToNodeDistance = 30;
  private double minimumLayerDistance = 50;
  private final EdgeLayoutDescriptor edgeLayoutDescriptor = new EdgeLayoutDescriptor();

  public void setLayoutOrientation(byte orientation) { this.orientation = orientation; }

  public byte getLayoutOrientation() { return orientation; }

  public void setConsiderNodeLabelsEnabled(boolean enabled) {}

  public void setIntegratedEdgeLabelingEnabled(boolean enabled) {}

  public void setAutomaticEdgeGroupingEnabled(boolean enabled) {}

  public void setBackloopRoutingEnabled(boolean enabled) {}

  public void setOrthogonallyRouted(boolean routed) {}

  public void setEdgeToEdgeDistance(double distance) {}

  public void setNodeToEdgeDistance(double distance) {}

  public void setNodeToNodeDistance(double distance) { nodeToNodeDistance = distance; }

  public double getNodeToNodeDistance() { return nodeToNodeDistance; }

  public void setMinimumLayerDistance(double distance) { minimumLayerDistance = distance; }

  public double getMinimumLayerDistance() { return minimumLayerDistance; }

  public EdgeLayoutDescriptor getEdgeLayoutDescriptor() { return edgeLayoutDescriptor; }

  /** Host stand-in: how edges leave and enter nodes. */
  public static class EdgeLayoutDescriptor {
    public void setMinimumFirstSegmentLength(double length) {}

    public void setMinimumLastSegmentLength(double length) {}

    public void setMinimumDistance(double distance) {}

    public void setSourcePortOptimizationEnabled(boolean enabled) {}

    public void setTargetPortOptimizationEnabled(boolean enabled) {}
  }
}
