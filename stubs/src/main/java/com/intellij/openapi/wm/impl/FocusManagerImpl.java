package com.intellij.openapi.wm.impl;

import com.intellij.openapi.project.Project;

import java.awt.Component;

/** Host stand-in: moves the keyboard focus within a project's window. */
public class FocusManagerImpl {
  private static final FocusManagerImpl INSTANCE = new FocusManagerImpl();

  public static FocusManagerImpl getInstance(Project project) {
    return INSTANCE;
  }

  public void requestFocusInProject(Component component, Project project) {
    if (component != null) component.requestFocus();
  }
}
