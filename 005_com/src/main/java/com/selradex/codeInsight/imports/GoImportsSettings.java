/*
 * Holds per-project Go import preferences and counts every effective change through the inherited
 * modification tracker. Each setter compares the new value with the current one and calls
 * incModificationCount only when they differ, so code that caches results against this tracker
 * recomputes only after a real change. Excluded packages are kept as a sorted copy and matched by
 * path prefix.
 */
package com.selradex.codeInsight.imports;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.util.ArrayUtil;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoImportsSettings extends SimpleModificationTracker {
  /**
   * Defaults offered to callers. The settings themselves start with no exclusions, not with this
   * list, and the static getter below returns this same array.
   */
  public static final String[] DEFAULT_EXCLUDED_PACKAGES = new String[]{"golang.org/x/net/context"};
  private String[] myExcludedPackages = ArrayUtil.EMPTY_STRING_ARRAY;
  private boolean myShowImportPopup = true;
  private boolean myAddUnambiguousImportsOnTheFly = true;
  private boolean myOptimizeImportsOnTheFly = true;

  public static GoImportsSettings getInstance(Project project) {
    return GoImportsSettingsStorage.getInstance(project).getSettings();
  }

  public String[] getExcludedPackages() {
    return myExcludedPackages;
  }

  /**
   * Compares against the stored, already sorted array, then stores a sorted copy so later edits to
   * the caller's array do not reach it. The comparison is order-sensitive: with {"a","b"} stored,
   * passing {"b","a"} is not equal, so it is stored again as {"a","b"} and the count still rises.
   */
  public void setExcludedPackages(String... excludedPackages) {
    if (!Arrays.equals(excludedPackages, myExcludedPackages)) {
      String[] copy = ArrayUtil.copyOf(excludedPackages);
      Arrays.sort(copy);
      myExcludedPackages = copy;
      incModificationCount();
    }
  }

  /**
   * Non-strict ancestor check, so an entry excludes itself and every path below it. For example,
   * "golang.org/x/net" excludes both "golang.org/x/net" and "golang.org/x/net/context". A null
   * path is never excluded.
   */
  public boolean isExcluded(@Nullable String importPath) {
    if (importPath == null) return false;
    for (String i : myExcludedPackages) {
      if (FileUtil.isAncestor(i, importPath, false)) return true;
    }
    return false;
  }

  public static String[] getDefaultExcludedPackages() {
    return DEFAULT_EXCLUDED_PACKAGES;
  }

  /**
   * Goes through setExcludedPackages, so the result is sorted and counted as a change. A path that
   * is already listed is appended again and then appears twice.
   */
  public void excludePath(@NotNull String importPath) {
    setExcludedPackages(ArrayUtil.append(myExcludedPackages, importPath));
  }

  public boolean isShowImportPopup() {
    return myShowImportPopup;
  }

  public void setShowImportPopup(boolean showImportPopup) {
    if (showImportPopup != myShowImportPopup) {
      myShowImportPopup = showImportPopup;
      incModificationCount();
    }
  }

  public boolean isAddUnambiguousImportsOnTheFly() {
    return myAddUnambiguousImportsOnTheFly;
  }

  public void setAddUnambiguousImportsOnTheFly(boolean addUnambiguousImportsOnTheFly) {
    if (myAddUnambiguousImportsOnTheFly != addUnambiguousImportsOnTheFly) {
      myAddUnambiguousImportsOnTheFly = addUnambiguousImportsOnTheFly;
      incModificationCount();
    }
  }

  public boolean isOptimizeImportsOnTheFly() {
    return myOptimizeImportsOnTheFly;
  }

  public void setOptimizeImportsOnTheFly(boolean optimizeImportsOnTheFly) {
    if (myOptimizeImportsOnTheFly != optimizeImportsOnTheFly) {
      myOptimizeImportsOnTheFly = optimizeImportsOnTheFly;
      incModificationCount();
    }
  }
}
