package com.intellij.openapi.application;

import java.nio.file.Path;

/** Host stand-in: the application's folders, under the system property idea.config.path or the user's home. */
public final class PathManager {
  private PathManager() {}

  public static Path getConfigDir() {
    String path = System.getProperty("idea.config.path");
    return path != null ? Path.of(path) : Path.of(System.getProperty("user.home"), ".config", "host-stand-in");
  }

  public static Path getOriginalConfigDir() {
    return getConfigDir();
  }

  /** The log folder: under the system property idea.log.path, else the config folder's "log". */
  public static Path getLogDir() {
    String path = System.getProperty("idea.log.path");
    return path != null ? Path.of(path) : getConfigDir().resolve("log");
  }

  /** The system folder (caches, uploads): under the system property idea.system.path, else the config folder's "system". */
  public static Path getSystemDir() {
    String path = System.getProperty("idea.system.path");
    return path != null ? Path.of(path) : getConfigDir().resolve("system");
  }
}
