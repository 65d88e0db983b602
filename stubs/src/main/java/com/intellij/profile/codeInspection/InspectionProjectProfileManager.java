package com.intellij.profile.codeInspection;

import com.intellij.codeInspection.ex.InspectionProfileImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

/** Host stand-in: a project's inspection profiles; the stand-in keeps one, "Project Default", per project. */
public final class InspectionProjectProfileManager {
  private static final Key<InspectionProjectProfileManager> KEY = Key.create("InspectionProjectProfileManager");
  private final InspectionProfileImpl profile = new InspectionProfileImpl("Project Default");

  public static InspectionProjectProfileManager getInstance(Project project) {
    synchronized (project) {
      InspectionProjectProfileManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new InspectionProjectProfileManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public InspectionProfileImpl getCurrentProfile() {
    return profile;
  }
}
