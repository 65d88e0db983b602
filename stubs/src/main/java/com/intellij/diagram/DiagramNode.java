package com.intellij.diagram;

import com.intellij.ui.SimpleColoredText;

import javax.swing.Icon;

/** Host stand-in: a node of a diagram. */
public interface DiagramNode<T> {
  T getIdentifyingElement();

  DiagramProvider<T> getProvider();

  String getTooltip();

  SimpleColoredText getPresentableTitle();

  Icon getIcon();
}
