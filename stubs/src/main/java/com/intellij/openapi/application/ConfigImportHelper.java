package com.intellij.openapi.application;

/** Host stand-in: whether this start imported the settings of another installation (set by the system property idea.config.imported). */
public final class ConfigImportHelper {
  private ConfigImportHelper() {}

  public static boolean isConfigImported() {
    return Boolean.getBoolean("idea.config.imported");
  }
}
