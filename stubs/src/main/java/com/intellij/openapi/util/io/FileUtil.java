package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

/** Host stand-in: file helpers. */
public final class FileUtil {
  private FileUtil() {
  }

  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File file = File.createTempFile(prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }
}
