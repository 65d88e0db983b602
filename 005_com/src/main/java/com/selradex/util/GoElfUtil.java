package com.selradex.util;

import org.jetbrains.annotations.NotNull;

import java.io.File;

/**
 * Prepares the file a build writes its binary to.
 */
public final class GoElfUtil {
  private GoElfUtil() {
  }

  /**
   * Marks the (empty) output file executable for everyone, so the binary the build writes into it
   * can be started; false when the file system refuses.
   */
  public static boolean makeExecutableElfFile(@NotNull File file) {
    return file.exists() && file.setExecutable(true, false);
  }
}
