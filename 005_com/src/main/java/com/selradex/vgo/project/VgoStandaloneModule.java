/*
 * Represents a Go module with its own dependencies, held both as a collection and as a map that
 * findDependencyAt queries by file path. The root-and-import-path constructor marks dependencies
 * as unknown, leaving both null, and the accessors then answer with an empty list or no match.
 * equals and hashCode include the dependencies, and the hash is cached for a quick mismatch check.
 */
package com.selradex.vgo.project;

import com.selradex.log.LoggingKt;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

public class VgoStandaloneModule extends VgoModule {
  private final Collection<VgoDependency> myDependencies;
  private final Map<String, VgoDependency> myDependenciesMap;
  /**
   * True only for the root-and-import-path constructor; it guards every read of the two dependency
   * fields, which are null in that case.
   */
  private final boolean myDependenciesAreUnknown;

  /**
   * Lazily computed hash; 0 means not yet computed, so a hash that really is 0 is recomputed on
   * every call.
   */
  private int myHashCode;

  public VgoStandaloneModule(@NotNull VirtualFile root,
                             @NotNull String importPath,
                             @Nullable String goVersion,
                             @NotNull Collection<VgoDependency> dependencies) {
    super(root, importPath, goVersion);
    myDependencies = dependencies;
    myDependenciesMap = makeDependenciesMap(dependencies);
    myDependenciesAreUnknown = false;
  }

  public VgoStandaloneModule(@NotNull VirtualFile root, @NotNull String importPath) {
    super(root, importPath, null);
    myDependencies = null;
    myDependenciesMap = null;
    myDependenciesAreUnknown = true;
  }

  @TestOnly
  public VgoStandaloneModule(@NotNull VirtualFile root, @NotNull String importPath, @NotNull Map<String, VgoDependency> dependencies) {
    super(root, importPath, null);
    myDependencies = dependencies.values();
    myDependenciesMap = dependencies;
    myDependenciesAreUnknown = false;
  }

  @Override
  public @NotNull Collection<VgoDependency> getDependencies() {
    // Unknown dependencies give an empty list instead of the null field.
    return !myDependenciesAreUnknown ? myDependencies : Collections.emptyList();
  }

  @Override
  public VgoDependency findDependencyAt(@NotNull String filePath) {
    // The map lookup is skipped when dependencies are unknown; a miss falls through to the root
    // check, so the module's own root path returns this module.
    VgoDependency result = !myDependenciesAreUnknown ? myDependenciesMap.get(filePath) : null;
    if (result != null) return result;

    // the module's own root path resolves to the module itself
    return filePath.equals(getRoot().getPath()) ? this : null;
  }

  @Override
  public boolean dependenciesAreUnknown() {
    return myDependenciesAreUnknown;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;
    VgoStandaloneModule vgoModule = (VgoStandaloneModule)o;
    // When both hashes are already cached and differ, the objects cannot be equal, which avoids
    // comparing the dependency collections.
    if (myHashCode != 0 && vgoModule.myHashCode != 0 && myHashCode != vgoModule.myHashCode) return false;
    return myDependenciesAreUnknown == vgoModule.myDependenciesAreUnknown &&
           Objects.equals(myDependencies, vgoModule.myDependencies);
  }

  @Override
  public int hashCode() {
    int result = myHashCode;
    if (result == 0) myHashCode = result = Objects.hash(super.hashCode(), myDependenciesAreUnknown, myDependencies);
    return result;
  }

  @Override
  public @NotNull String debugString(@Nullable Project project) {
    // Prints only the dependency count, or "unknown" when dependencies are unknown, to keep the
    // string short.
    String deps = myDependenciesAreUnknown ? "unknown" : (myDependencies == null ? "null" : String.valueOf(myDependencies.size()));
    return "VgoStandaloneModule{" +
           "myImportPath=" + myImportPath +
           ", myRoot=" + LoggingKt.logPath(myRoot, project) +
           ", myDependencies=" + deps +
           '}';
  }

  @Override
  public String toString() {
    return debugString(null);
  }
}
