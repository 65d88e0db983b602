package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;
import java.util.Set;

/** Host stand-in: a set of source roots that a plug-in adds to the project as a library. */
public abstract class SyntheticLibrary {
  private final String comparisonId;
  private final ExcludeFileCondition excludeFileCondition;

  protected SyntheticLibrary() {
    this(null, null);
  }

  protected SyntheticLibrary(String comparisonId, ExcludeFileCondition excludeCondition) {
    this.comparisonId = comparisonId;
    this.excludeFileCondition = excludeCondition;
  }

  public abstract Collection<VirtualFile> getSourceRoots();

  public Collection<VirtualFile> getBinaryRoots() {
    return Set.of();
  }

  public Set<VirtualFile> getExcludedRoots() {
    return Set.of();
  }

  public final ExcludeFileCondition getUnitedExcludeCondition() {
    return excludeFileCondition;
  }

  public String getComparisonId() {
    return comparisonId;
  }

  public boolean contains(VirtualFile file) {
    for (VirtualFile root : getSourceRoots()) {
      if (com.intellij.openapi.vfs.VfsUtilCore.isAncestor(root, file, false)) {
        if (excludeFileCondition == null) return true;
        VirtualFile parent = file.getParent();
        return !excludeFileCondition.shouldExclude(file.isDirectory(), file.getName(), () -> file.equals(root),
                                                   () -> root.equals(parent), () -> parent != null && parent.getParent() != null);
      }
    }
    return false;
  }

  @Override
  public abstract boolean equals(Object o);

  @Override
  public abstract int hashCode();

  /** Which files of the library's roots stay out of it. */
  @FunctionalInterface
  public interface ExcludeFileCondition {
    boolean shouldExclude(boolean isDir, String filename, java.util.function.BooleanSupplier isRoot,
                          java.util.function.BooleanSupplier isStrictRootChild, java.util.function.BooleanSupplier hasParentAndGrandparent);

    /** The condition as a test of files under the roots. */
    default com.intellij.openapi.util.Condition<VirtualFile> transformToCondition(java.util.Collection<? extends VirtualFile> roots) {
      return file -> {
        for (VirtualFile root : roots) {
          if (!com.intellij.openapi.vfs.VfsUtilCore.isAncestor(root, file, false)) continue;
          VirtualFile parent = file.getParent();
          return shouldExclude(file.isDirectory(), file.getName(), () -> file.equals(root), () -> root.equals(parent),
                               () -> parent != null && parent.getParent() != null);
        }
        return false;
      };
    }
  }
}
