package com.intellij.openapi.vfs;

/** Host stand-in: helpers of file URLs and paths. */
public class VfsUtilCore {
  public static String urlToPath(String url) {
    if (url == null) return "";
    int index = url.indexOf("://");
    return index < 0 ? url : url.substring(index + 3);
  }

  public static String pathToUrl(String path) {
    return "file://" + path;
  }

  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    for (VirtualFile current = strict ? file.getParent() : file; current != null; current = current.getParent()) {
      if (current.equals(ancestor)) return true;
    }
    return false;
  }
}
