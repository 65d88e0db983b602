package com.intellij.diagram;

import com.intellij.openapi.actionSystem.DataContext;

/** Host stand-in: how a diagram's elements are found and named. */
public interface DiagramElementManager<T> {
  T findInDataContext(DataContext context);

  boolean isAcceptableAsNode(Object element);

  String getElementTitle(T element);

  String getNodeTooltip(T element);
}
