package com.intellij.openapi.project;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class ProjectBundle extends DynamicBundle {
  private static final ProjectBundle INSTANCE = new ProjectBundle();

  private ProjectBundle() {
    super(ProjectBundle.class, "messages.ProjectBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
