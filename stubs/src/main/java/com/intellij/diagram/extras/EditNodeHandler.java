package com.intellij.diagram.extras;

import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramPresentationModel;

/** Host stand-in: what a double click on a node does. */
@FunctionalInterface
public interface EditNodeHandler<T> {
  void editNode(DiagramNode<T> node, DiagramPresentationModel presentationModel);
}
