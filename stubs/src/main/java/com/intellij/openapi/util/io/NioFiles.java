package com.intellij.openapi.util.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Host stand-in: java.nio file helpers. */
public final class NioFiles {
  private NioFiles() {
  }

  public static Path createDirectories(Path path) throws IOException {
    return Files.createDirectories(path);
  }

  /** The path of a string, or null when the string is no valid path. */
  public static Path toPath(String path) {
    try {
      return Path.of(path);
    }
    catch (java.nio.file.InvalidPathException e) {
      return null;
    }
  }
}
