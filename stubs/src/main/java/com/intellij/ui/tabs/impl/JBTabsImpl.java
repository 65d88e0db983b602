package com.intellij.ui.tabs.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.tabs.TabInfo;
import com.intellij.ui.tabs.TabsListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: tabs over a Swing tabbed pane; a tab's side component is shown above its content. */
public class JBTabsImpl extends JPanel implements com.intellij.ui.tabs.JBTabs {
  private final JTabbedPane pane = new JTabbedPane();
  private final List<TabInfo> tabs = new ArrayList<>();
  private final List<TabsListener> listeners = new ArrayList<>();
  private TabInfo selected;

  public JBTabsImpl(Project project, Disposable parent) {
    super(new BorderLayout());
    add(pane, BorderLayout.CENTER);
    pane.addChangeListener(e -> {
      int index = pane.getSelectedIndex();
      TabInfo now = index >= 0 ? tabs.get(index) : null;
      if (now == selected) return;
      TabInfo old = selected;
      selected = now;
      for (TabsListener listener : listeners) listener.selectionChanged(old, now);
    });
  }

  public TabInfo addTab(TabInfo info) {
    tabs.add(info);
    JPanel holder = new JPanel(new BorderLayout());
    if (info.getSideComponent() != null) holder.add(info.getSideComponent(), BorderLayout.NORTH);
    holder.add(info.getComponent(), BorderLayout.CENTER);
    pane.addTab(info.getText(), holder);
    host.Host.show("tab '" + info.getText() + "' added");
    return info;
  }

  public void select(TabInfo info, boolean requestFocus) {
    int index = tabs.indexOf(info);
    if (index >= 0) pane.setSelectedIndex(index);
  }

  public TabInfo getSelectedInfo() {
    return selected;
  }

  public List<TabInfo> getTabs() {
    return List.copyOf(tabs);
  }

  public void addListener(TabsListener listener) {
    listeners.add(listener);
  }

  @Override
  public javax.swing.JComponent getComponent() {
    return this;
  }

  /** Removes the tab; when it was selected, the tab now at its place (or the last) is selected. */
  @Override
  public void removeTab(TabInfo info) {
    int index = tabs.indexOf(info);
    if (index < 0) return;
    tabs.remove(index);
    if (selected == info) selected = null;
    pane.removeTabAt(index);
    host.Host.show("tab '" + info.getText() + "' removed");
    for (TabsListener listener : listeners) listener.tabRemoved(info);
  }

  /** The stand-in keeps no sizes of its tabs: it lays them out again. */
  public void resetTabsCache() {
    revalidate();
    repaint();
  }
}
