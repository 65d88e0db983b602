package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

/** Host stand-in: file and path helpers. */
public class FileUtilRt {
  public static String toSystemIndependentName(String path) {
    return path.replace('\\', '/');
  }

  public static String toSystemDependentName(String path) {
    return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public static String getExtension(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? "" : fileName.substring(dot + 1);
  }

  public static String getNameWithoutExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  public static boolean extensionEquals(String filePath, String extension) {
    return getExtension(filePath).equalsIgnoreCase(extension);
  }

  public static File createTempFile(String prefix, String suffix) throws IOException {
    return File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, suffix);
  }

  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File file = createTempFile(prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  public static File createTempFile(File dir, String prefix, String suffix, boolean create, boolean deleteOnExit) throws IOException {
    dir.mkdirs();
    File file = File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, suffix, dir);
    if (!create) file.delete();
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  public static File createTempFile(File dir, String prefix, String suffix, boolean create) throws IOException {
    return createTempFile(dir, prefix, suffix, create, true);
  }

  public static File createTempDirectory(String prefix, String suffix) throws IOException {
    return java.nio.file.Files.createTempDirectory(prefix + suffix).toFile();
  }

  public static String getTempDirectory() {
    return System.getProperty("java.io.tmpdir");
  }

  public static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) for (File child : children) delete(child);
    return file.delete() || !file.exists();
  }

  public static String loadFile(File file) throws IOException {
    return java.nio.file.Files.readString(file.toPath());
  }
}
