package com.selradex.execution;

import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

import java.util.Comparator;

/**
 * Orders folders by closeness to a base folder: the base itself first, then its subfolders by depth,
 * then the others by the length of the path between them; equal distances by path.
 */
public final class GoPathProximityComparator implements Comparator<VirtualFile> {
  private final String myBasePath;

  public GoPathProximityComparator(@NotNull String basePath) {
    myBasePath = FileUtil.toSystemIndependentName(basePath);
  }

  @Override
  public int compare(VirtualFile o1, VirtualFile o2) {
    int result = Integer.compare(distance(o1.getPath()), distance(o2.getPath()));
    return result != 0 ? result : o1.getPath().compareTo(o2.getPath());
  }

  private int distance(@NotNull String path) {
    String[] base = myBasePath.split("/");
    String[] other = path.split("/");
    int common = 0;
    while (common < base.length && common < other.length && base[common].equals(other[common])) common++;
    // Going up from the base costs more than going down, so subfolders come before siblings.
    return (base.length - common) * 1000 + (other.length - common);
  }
}
