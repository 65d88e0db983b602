package com.intellij.execution.ui;

import com.intellij.execution.ui.layout.LayoutViewOptions;
import com.intellij.execution.ui.layout.PlaceInGrid;
import com.intellij.ui.content.Content;

import javax.swing.Icon;
import javax.swing.JComponent;

/** Host stand-in: the layout of a run tab, which consoles fill with their contents. */
public interface RunnerLayoutUi {
  Content createContent(String contentId, JComponent component, String displayName, Icon icon, JComponent toFocus);

  Content addContent(Content content, int defaultTabId, PlaceInGrid defaultPlace, boolean defaultIsMinimized);

  LayoutViewOptions getOptions();

  JComponent getComponent();

  default Content addContent(Content content) {
    return addContent(content, 0, com.intellij.execution.ui.layout.PlaceInGrid.center, false);
  }

  /** Hears the layout's tabs being added and selected, until the disposable goes. */
  default void addListener(com.intellij.ui.content.ContentManagerListener listener, com.intellij.openapi.Disposable parent) {
  }

  default void selectAndFocus(Content content, boolean requestFocus, boolean forced) {
  }

  default com.intellij.execution.ui.layout.LayoutStateDefaults getDefaults() {
    return new com.intellij.execution.ui.layout.LayoutStateDefaults();
  }
}
