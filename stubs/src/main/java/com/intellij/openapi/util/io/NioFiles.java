package com.intellij.openapi.util.io;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;

/** Host stand-in: file helpers of java.nio. */
public final class NioFiles {
  private NioFiles() {}

  /** The path of a string, or null when the string is no valid path. */
  public static Path toPath(String path) {
    try {
      return Path.of(path);
    }
    catch (InvalidPathException e) {
      return null;
    }
  }
}
