package com.intellij.ui.tabs;

import javax.swing.JComponent;
import java.util.List;

/** Host stand-in: a row of tabs (the launcher's is JBTabsImpl). */
public interface JBTabs {
  JComponent getComponent();

  TabInfo addTab(TabInfo info);

  void select(TabInfo info, boolean requestFocus);

  void removeTab(TabInfo info);

  TabInfo getSelectedInfo();

  List<TabInfo> getTabs();

  void addListener(TabsListener listener);
}
