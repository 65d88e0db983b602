package com.intellij.ui;

import javax.swing.Icon;

/** Host stand-in: something that shows text fragments with their attributes. */
public interface ColoredTextContainer {
  void append(String fragment, SimpleTextAttributes attributes);

  default void setIcon(Icon icon) {}
}
