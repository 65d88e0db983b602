package com.intellij.util;

/** Host stand-in: path string helpers. */
public final class PathUtil {
  private PathUtil() {}

  public static String getFileName(String path) {
    if (path == null || path.isEmpty()) return "";
    String p = toSystemIndependentName(path);
    while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
    int slash = p.lastIndexOf('/');
    return slash < 0 ? p : p.substring(slash + 1);
  }

  public static String getParentPath(String path) {
    if (path == null || path.isEmpty()) return "";
    String p = toSystemIndependentName(path);
    int slash = p.lastIndexOf('/');
    return slash <= 0 ? (slash == 0 ? "/" : "") : p.substring(0, slash);
  }

  public static String toSystemIndependentName(String path) {
    return path == null ? null : path.replace('\\', '/');
  }

  public static String toSystemDependentName(String path) {
    return path == null ? null : path.replace('/', java.io.File.separatorChar);
  }

  public static String getFileExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public static String suggestFileName(String text) {
    return text.replaceAll("[^\\w.\\-]+", "_");
  }

  public static String makeFileName(String name, String extension) {
    return extension == null || extension.isEmpty() ? name : name + "." + extension;
  }
}
