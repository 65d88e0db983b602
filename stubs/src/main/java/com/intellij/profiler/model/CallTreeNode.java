package com.intellij.profiler.model;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a node of a call tree: a call with its value, its caller and its callees. The root has no data. */
public class CallTreeNode<T> {
  private final CallWithValue<T> data;
  private final CallTreeNode<T> parent;
  private final List<CallTreeNode<T>> children = new ArrayList<>();

  public CallTreeNode(CallWithValue<T> data, CallTreeNode<T> parent) {
    this.data = data;
    this.parent = parent;
  }

  public static <T> CallTreeNode<T> empty() {
    return new CallTreeNode<>(null, null);
  }

  public CallWithValue<T> getData() { return data; }

  public CallTreeNode<T> getParent() { return parent; }

  public List<CallTreeNode<T>> getChildren() { return children; }

  /** The value of the node: its call's value, or for the root the sum over its children. */
  public long getValue() {
    if (data != null) return data.getValue();
    long sum = 0;
    for (CallTreeNode<T> child : children) sum += child.getValue();
    return sum;
  }

  CallTreeNode<T> child(T call) {
    for (CallTreeNode<T> child : children) {
      if (child.data.getCall().equals(call)) return child;
    }
    CallTreeNode<T> child = new CallTreeNode<>(new CallWithValue<>(call, 0), this);
    children.add(child);
    return child;
  }

  @Override
  public String toString() {
    return data == null ? "all" : String.valueOf(data.getCall());
  }
}
