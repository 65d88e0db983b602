package com.intellij.internal.performanceTests;

import com.intellij.openapi.project.Project;

/** Host stand-in: records how long parts of the project's initialization take; the stand-in only counts them. */
public final class ProjectInitializationDiagnosticService {
  private ProjectInitializationDiagnosticService() {}

  public static ActivityTracker registerTracker(Project project, String debugMessage) {
    return () -> {};
  }

  public interface ActivityTracker {
    void activityFinished();
  }
}
