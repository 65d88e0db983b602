package com.intellij.ui.tabs;

/** Host stand-in: listens to the selected tab and to removed tabs. */
public interface TabsListener {
  default void selectionChanged(TabInfo oldSelection, TabInfo newSelection) {}

  default void tabRemoved(TabInfo tabToRemove) {}
}
