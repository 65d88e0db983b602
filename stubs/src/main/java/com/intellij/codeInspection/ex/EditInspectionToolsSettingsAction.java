package com.intellij.codeInspection.ex;

import com.intellij.openapi.project.Project;
import host.Host;

/** Host stand-in: opens the inspection settings at one tool; the launcher has no inspection settings page and shows the request. */
public final class EditInspectionToolsSettingsAction {
  private EditInspectionToolsSettingsAction() {}

  public static boolean editToolSettings(Project project, InspectionProfileImpl profile, String selectedToolShortName) {
    Host.show("inspection settings of " + profile.getName() + ": " + selectedToolShortName);
    return false;
  }
}
