package com.intellij.openapi.graph.view;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: the placed nodes of a diagram, by index. */
public class Graph2D {
  private final List<NodeRealizer> realizers = new ArrayList<>();

  public Integer[] getNodeArray() {
    Integer[] nodes = new Integer[realizers.size()];
    for (int i = 0; i < nodes.length; i++) nodes[i] = i;
    return nodes;
  }

  public NodeRealizer getRealizer(Integer node) {
    return realizers.get(node);
  }

  public void clear() {
    realizers.clear();
  }

  public int addNode(NodeRealizer realizer) {
    realizers.add(realizer);
    return realizers.size() - 1;
  }
}
