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
}
