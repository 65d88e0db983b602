package com.intellij.openapi.startup;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

/** Host stand-in: runs work once a project is open; the launcher's projects are open once their startup activities ran. */
public class StartupManager {
  private final Project project;

  private StartupManager(Project project) {
    this.project = project;
  }

  public static StartupManager getInstance(Project project) {
    return new StartupManager(project);
  }

  public void runAfterOpened(Runnable runnable) {
    if (project.isInitialized()) runnable.run();
    else ApplicationManager.getApplication().executeOnPooledThread(() -> {
      while (!project.isInitialized() && !project.isDisposed()) {
        try {
          Thread.sleep(20);
        }
        catch (InterruptedException e) {
          return;
        }
      }
      if (!project.isDisposed()) runnable.run();
    });
  }

  public void runWhenProjectIsInitialized(Runnable runnable) {
    runAfterOpened(runnable);
  }

  public boolean postStartupActivityPassed() {
    return project.isInitialized();
  }
}
