package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Host stand-in: walks a tree from its root, with the children a function gives. */
public class JBTreeTraverser<T> {
  private final T myRoot;
  private final Function<? super T, ? extends Iterable<? extends T>> myChildren;

  public JBTreeTraverser(T root, Function<? super T, ? extends Iterable<? extends T>> children) {
    myRoot = root;
    myChildren = children;
  }

  /** The nodes, each before its children, depth first. */
  public JBIterable<T> preOrderDfsTraversal() {
    return new JBIterable<>(() -> {
      List<T> result = new ArrayList<>();
      collect(myRoot, result);
      return result.iterator();
    });
  }

  private void collect(T node, List<T> result) {
    result.add(node);
    for (T child : myChildren.apply(node)) collect(child, result);
  }
}
