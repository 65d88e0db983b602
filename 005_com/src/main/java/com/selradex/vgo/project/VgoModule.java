/*
 * Abstract base for a Go module that serves both as a dependency and as a module-or-workspace
 * entry. It holds the module root, import path and Go version, defines equality over all three,
 * and leaves dependency listing and lookup to subclasses. A static helper indexes dependencies by
 * canonical directory path for lookups by location.
 */
package com.selradex.vgo.project;

import com.selradex.log.DebugLoggable;
import com.selradex.log.LoggingKt;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.InvalidVirtualFileAccessException;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ObjectUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VgoModule implements VgoDependency, VgoModuleOrWorkspace, DebugLoggable {
  private static final Logger LOG = Logger.getInstance(VgoModule.class);

  protected final @NotNull VirtualFile myRoot;
  protected final @NotNull @NlsSafe String myImportPath;
  protected final @Nullable String myGoVersion;

  protected VgoModule(@NotNull VirtualFile root, @NotNull String importPath, @Nullable String goVersion) {
    myRoot = root;
    myImportPath = importPath;
    myGoVersion = goVersion;
  }

  /**
   * Keys come from the dependency directory path, or the root path for modules;
   * FileUtil.toCanonicalPath normalizes them so "a/./b" and "a/b" collide, and a later dependency
   * with the same path replaces an earlier one.
   */
  static @NotNull Map<String, VgoDependency> makeDependenciesMap(@NotNull Collection<VgoDependency> dependencies) {
    Map<String, VgoDependency> map = new HashMap<>();
    for (VgoDependency dependency : dependencies) {
      String path = ObjectUtils.doIfCast(dependency, VgoDependencyImpl.class, VgoDependencyImpl::getDirPath);
      if (dependency instanceof VgoModule) {
        path = ((VgoModule)dependency).getRoot().getPath();
      }
      // Dependencies that are neither VgoDependencyImpl nor VgoModule have no path and are left
      // out of the map.
      if (path != null) {
        map.put(FileUtil.toCanonicalPath(path), dependency);
      }
    }
    return map;
  }

  @Override
  public @NotNull VirtualFile getRoot() {
    // An invalid root is only logged with a stack trace and still returned, so callers must cope
    // with invalid files themselves.
    if (!myRoot.isValid()) {
      LOG.warn("Accessing invalid go module root\n" + LoggingKt.logException(new InvalidVirtualFileAccessException(myRoot)));
    }
    return myRoot;
  }

  @Override
  public @NotNull String getImportPath() {
    return myImportPath;
  }

  @Override
  public @Nullable String getVersion() {
    // Modules report no version of their own, unlike versioned dependencies.
    return null;
  }

  @Override
  public @Nullable String getGoVersion() {
    return myGoVersion;
  }

  @Override
  public abstract @NotNull Collection<VgoDependency> getDependencies();

  public abstract @Nullable VgoDependency findDependencyAt(@NotNull String relativePath);

  public abstract boolean dependenciesAreUnknown();

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact same subclass, so different module kinds with equal fields are never
    // equal.
    if (o == null || getClass() != o.getClass()) return false;
    VgoModule goModule = (VgoModule)o;
    return myRoot.equals(goModule.myRoot) &&
           Objects.equals(myImportPath, goModule.myImportPath) &&
           Objects.equals(myGoVersion, goModule.myGoVersion);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myRoot, myImportPath, myGoVersion);
  }
}
