package com.intellij.ui;

import com.intellij.openapi.project.Project;

/** Host stand-in: the banners of a project's editors; the stand-in's editors have none to update. */
public class EditorNotifications {
  private static final EditorNotifications INSTANCE = new EditorNotifications();

  public static EditorNotifications getInstance(Project project) {
    return INSTANCE;
  }

  public void updateAllNotifications() {}
}
