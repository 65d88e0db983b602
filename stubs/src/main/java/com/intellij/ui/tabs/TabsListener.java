package com.intellij.ui.tabs;

/** Host stand-in: listens to the selected tab. */
public interface TabsListener {
  default void selectionChanged(TabInfo oldSelection, TabInfo newSelection) {}
}
