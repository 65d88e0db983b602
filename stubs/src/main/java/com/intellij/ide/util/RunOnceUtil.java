package com.intellij.ide.util;

import com.intellij.openapi.project.Project;

/** Host stand-in: runs an activity once per application or project, remembered by its id. */
public final class RunOnceUtil {
  private RunOnceUtil() {}

  public static boolean runOnceForProject(Project project, String id, Runnable activity) {
    return runOnce(PropertiesComponent.getInstance(project), id, activity);
  }

  public static boolean runOnceForApp(String id, Runnable activity) {
    return runOnce(PropertiesComponent.getInstance(), id, activity);
  }

  private static boolean runOnce(PropertiesComponent storage, String id, Runnable activity) {
    String key = "RunOnceActivity." + id;
    synchronized (storage) {
      if (storage.getBoolean(key)) return false;
      storage.setValue(key, true);
    }
    activity.run();
    return true;
  }
}
