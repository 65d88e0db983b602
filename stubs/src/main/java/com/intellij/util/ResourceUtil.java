package com.intellij.util;

import java.io.InputStream;

/** Host stand-in: loads class path resources. */
public final class ResourceUtil {
  public static InputStream getResourceAsStream(ClassLoader loader, String basePath, String fileName) {
    String path = basePath.isEmpty() ? fileName : basePath + "/" + fileName;
    return loader.getResourceAsStream(path);
  }
}
