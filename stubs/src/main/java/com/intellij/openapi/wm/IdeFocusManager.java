package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.Component;

/** Host stand-in: moves the keyboard focus. */
public class IdeFocusManager {
  private static final IdeFocusManager INSTANCE = new IdeFocusManager();

  public static IdeFocusManager getInstance(Project project) {
    return INSTANCE;
  }

  public void requestFocus(Component component, boolean forced) {
    component.requestFocusInWindow();
  }
}
