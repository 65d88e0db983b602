package com.selradex;

import org.jetbrains.annotations.NotNull;

/** Names of executables on the target system. */
public final class GoEnvironmentUtil {
  private GoEnvironmentUtil() {
  }

  /** The file name of a binary built from a path: the name, then the suffix, then ".exe" for Windows. */
  public static @NotNull String getBinaryFileNameForPath(@NotNull String path, @NotNull String suffix, boolean windows) {
    String name = path.endsWith(".go") ? path.substring(0, path.length() - 3) : path;
    int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    if (slash >= 0) name = name.substring(slash + 1);
    return name + suffix + (windows ? ".exe" : "");
  }

  public static @NotNull String getBinaryFileNameForPath(@NotNull String path) {
    return getBinaryFileNameForPath(path, "", GoOsManager.isWindows());
  }
}
