package com.intellij.profiler.model;

import java.util.Comparator;

/** Host stand-in: the builder's access to call tree nodes. */
public final class CallTreeNodes {
  public static <T> CallTreeNode<T> child(CallTreeNode<T> node, T call) {
    return node.child(call);
  }

  public static void add(CallTreeNode<?> node, long value) {
    node.getData().add(value);
  }

  /** Orders callees by value, largest first, all the way down. */
  public static void sort(CallTreeNode<?> node) {
    node.getChildren().sort(Comparator.comparingLong((CallTreeNode<?> n) -> n.getValue()).reversed());
    for (CallTreeNode<?> child : node.getChildren()) sort(child);
  }
}
