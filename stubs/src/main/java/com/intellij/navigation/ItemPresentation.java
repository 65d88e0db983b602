package com.intellij.navigation;

import javax.swing.Icon;

/** Host stand-in: how an item is shown in lists. */
public interface ItemPresentation {
  String getPresentableText();

  default String getLocationString() {
    return null;
  }

  Icon getIcon(boolean unused);
}
