package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Host stand-in: file and path helpers. */
public class FileUtil extends FileUtilRt {
  /** Deletes the file or the folder with all it holds; nothing when it does not exist. */
  public static void delete(java.nio.file.Path path) throws java.io.IOException {
    if (!java.nio.file.Files.exists(path, java.nio.file.LinkOption.NOFOLLOW_LINKS)) return;
    try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(path)) {
      for (java.nio.file.Path each : paths.sorted(java.util.Comparator.reverseOrder()).toList()) java.nio.file.Files.delete(each);
    }
  }

  /** Moves what the folder holds into the target folder (made as needed), then removes the emptied folder. */
  public static boolean moveDirWithContent(File fromDir, File toDir) {
    if (!toDir.exists() && !toDir.mkdirs()) return false;
    File[] children = fromDir.listFiles();
    if (children == null) return false;
    for (File child : children) {
      File target = new File(toDir, child.getName());
      if (child.isDirectory() && target.isDirectory()) {
        if (!moveDirWithContent(child, target)) return false;
      }
      else if (!child.renameTo(target)) return false;
    }
    return fromDir.delete();
  }

  public static String join(String... parts) {
    StringBuilder result = new StringBuilder();
    for (String part : parts) {
      if (part == null || part.isEmpty()) continue;
      if (result.length() > 0 && result.charAt(result.length() - 1) != File.separatorChar && part.charAt(0) != File.separatorChar) {
        result.append(File.separatorChar);
      }
      result.append(part);
    }
    return result.toString();
  }

  public static boolean isAbsolute(String path) {
    return new File(path).isAbsolute() || path.startsWith("/") || path.startsWith("\\");
  }

  public static boolean filesEqual(File file1, File file2) {
    if (file1 == null || file2 == null) return file1 == file2;
    return file1.getAbsoluteFile().toPath().normalize().equals(file2.getAbsoluteFile().toPath().normalize());
  }

  public static boolean pathsEqual(String path1, String path2) {
    if (path1 == null || path2 == null) return path1 == path2;
    return toCanonicalPath(path1).equals(toCanonicalPath(path2));
  }

  public static int comparePaths(String path1, String path2) {
    return toSystemIndependentName(path1).compareTo(toSystemIndependentName(path2));
  }

  public static int pathHashCode(String path) {
    return path == null ? 0 : toCanonicalPath(path).hashCode();
  }

  /** The path with separators made '/', "." and ".." resolved, and no trailing separator. */
  public static String toCanonicalPath(String path) {
    if (path == null || path.isEmpty()) return path;
    String independent = toSystemIndependentName(path);
    String normalized = Paths.get(independent).normalize().toString().replace('\\', '/');
    if (normalized.isEmpty() && independent.startsWith("/")) return "/";
    return normalized;
  }

  public static String getRelativePath(String base, String file, char separator) {
    try {
      Path basePath = Paths.get(base).normalize();
      Path filePath = Paths.get(file).normalize();
      return basePath.relativize(filePath).toString().replace(File.separatorChar, separator);
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }

  public static String getRelativePath(File base, File file) {
    return getRelativePath(base.getPath(), file.getPath(), File.separatorChar);
  }

  public static boolean isAncestor(String ancestor, String file, boolean strict) {
    String a = toCanonicalPath(ancestor);
    String f = toCanonicalPath(file);
    if (f.equals(a)) return !strict;
    return f.startsWith(a.endsWith("/") ? a : a + "/");
  }

  public static boolean isAncestor(File ancestor, File file, boolean strict) {
    return isAncestor(ancestor.getPath(), file.getPath(), strict);
  }

  /** The name with characters that file systems refuse replaced by '_'. */
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[^\\w\\-.+()\\[\\] ]", "_");
  }

  public static void asyncDelete(File file) {
    new Thread(() -> delete(file), "async delete").start();
  }

  public static void asyncDelete(java.util.Collection<? extends File> files) {
    for (File file : files) asyncDelete(file);
  }

  public static void copy(File from, File to) throws IOException {
    to.getParentFile().mkdirs();
    Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }

  public static void writeToFile(File file, String text) throws IOException {
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
  }

  public static boolean createDirectory(File dir) {
    return dir.isDirectory() || dir.mkdirs();
  }

  public static boolean createParentDirs(File file) {
    File parent = file.getParentFile();
    return parent == null || createDirectory(parent);
  }

  public static String expandUserHome(String path) {
    return path.startsWith("~/") || path.equals("~") ? System.getProperty("user.home") + path.substring(1) : path;
  }

  public static String getLocationRelativeToUserHome(String path) {
    String home = System.getProperty("user.home");
    return path != null && path.startsWith(home) ? "~" + path.substring(home.length()) : path;
  }

  public static boolean exists(String path) {
    return path != null && new File(path).exists();
  }

  public static File findFirstThatExist(String... paths) {
    for (String path : paths) if (path != null && new File(path).exists()) return new File(path);
    return null;
  }

  /** The name without its last extension ("main.go" gives "main"). */
  public static String getNameWithoutExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }
}
