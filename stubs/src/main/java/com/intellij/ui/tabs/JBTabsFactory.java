package com.intellij.ui.tabs;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.tabs.impl.JBTabsImpl;

/** Host stand-in: makes rows of tabs. */
public final class JBTabsFactory {
  private JBTabsFactory() {}

  public static JBTabs createTabs(Project project, Disposable parentDisposable) {
    return new JBTabsImpl(project, parentDisposable);
  }
}
