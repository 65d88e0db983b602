package com.intellij.openapi.vfs;

import java.io.File;

/** Host stand-in: helpers for virtual files, paths and URLs. */
public class VfsUtilCore {
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    if (ancestor == null || file == null) return false;
    String a = ancestor.getPath();
    String f = file.getPath();
    if (f.equals(a)) return !strict;
    return f.startsWith(a.endsWith("/") ? a : a + "/");
  }

  public static boolean isAncestor(File ancestor, File file, boolean strict) {
    String a = ancestor.getAbsolutePath();
    String f = file.getAbsolutePath();
    if (f.equals(a)) return !strict;
    return f.startsWith(a.endsWith(File.separator) ? a : a + File.separator);
  }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor) {
    return getRelativePath(file, ancestor, '/');
  }

  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    if (!isAncestor(ancestor, file, false)) return null;
    String relative = file.getPath().substring(ancestor.getPath().length());
    if (relative.startsWith("/")) relative = relative.substring(1);
    return relative.replace('/', separator);
  }

  public static String urlToPath(String url) {
    if (url == null) return "";
    int i = url.indexOf("://");
    return i < 0 ? url : url.substring(i + 3);
  }

  public static String pathToUrl(String path) {
    return LocalFileSystem.PROTOCOL + "://" + path.replace('\\', '/');
  }

  public static File virtualToIoFile(VirtualFile file) {
    return new File(file.getPath());
  }

  public static boolean pathEqualsTo(VirtualFile file, String path) {
    return file != null && path != null && file.getPath().equals(path.replace('\\', '/'));
  }

  public static String loadText(VirtualFile file) throws java.io.IOException {
    return new String(file.contentsToByteArray(), java.nio.charset.StandardCharsets.UTF_8);
  }

  @SuppressWarnings("unchecked")
  public static VirtualFileVisitor.Result visitChildrenRecursively(VirtualFile file, VirtualFileVisitor<?> visitor) {
    VirtualFileVisitor.Result result = visitor.visitFileEx(file);
    if (result != VirtualFileVisitor.SKIP_CHILDREN && file.isDirectory()) {
      for (VirtualFile child : file.getChildren()) visitChildrenRecursively(child, visitor);
      visitor.afterChildrenVisited(file);
    }
    return result;
  }

  public static VirtualFile getCommonAncestor(VirtualFile file1, VirtualFile file2) {
    for (VirtualFile candidate = file1; candidate != null; candidate = candidate.getParent()) {
      if (isAncestor(candidate, file2, false)) return candidate;
    }
    return null;
  }


}
