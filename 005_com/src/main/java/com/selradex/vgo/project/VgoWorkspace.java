/*
 * Represents a Go workspace: a go.work file plus the build list parsed from go list output. The
 * constructor derives the module list and a lookup map once from the build list, so later calls
 * share them without reparsing. Equality and hashing rest only on the build list and the go.work
 * file, and the hash is cached lazily to shortcut comparisons.
 */
package com.selradex.vgo.project;

import com.selradex.log.DebugLoggable;
import com.selradex.log.LoggingKt;
import com.selradex.vgo.GoListOutputParser;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public class VgoWorkspace implements VgoModuleOrWorkspace, DebugLoggable {
  @NotNull
  private final GoListOutputParser.BuildList myBuildList; //non-null

  @NotNull
  private final VirtualFile myGoWork; //non-null

  @NotNull
  private final @Unmodifiable Collection<VgoDependency> myAllModules; //non-null

  /**
   * Built by VgoModule.makeDependenciesMap; VgoWorkspaceModule.findDependencyAt looks entries up
   * by file path.
   */
  @NotNull
  private final Map<String, VgoDependency> myDependenciesMap; //non-null

  /** @see Objects#hash(Object...) */
  private int myHashCode;

  public VgoWorkspace(@NotNull GoListOutputParser.BuildList buildList, @NotNull VirtualFile goWork) {
    myBuildList = buildList;
    myGoWork = goWork;
    myAllModules = myBuildList.getAllModules();
    myDependenciesMap = VgoModule.makeDependenciesMap(myAllModules);
  }

  public @NotNull VirtualFile getGoWork() { //non-null
    return myGoWork;
  }

  public @NotNull Map<String, VgoDependency> getDependenciesMap() { //non-null
    return myDependenciesMap;
  }

  /**
   * Returns a new filtered list holding every workspace module except those equal to mainModule,
   * so each workspace member sees the others as its dependencies.
   */
  public @NotNull @Unmodifiable Collection<VgoDependency> getDependencies(@NotNull VgoModule mainModule) { //non-null
    return ContainerUtil.filter(myAllModules, module -> !mainModule.equals(module));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    VgoWorkspace workspace = (VgoWorkspace)o;

    // Cached hashes are compared only when both sides have computed one, because zero means not
    // yet computed; a mismatch then proves inequality without comparing build lists.
    if (myHashCode != 0 && workspace.myHashCode != 0) {
      if (myHashCode != workspace.myHashCode) {
        return false;
      }
    }

    return myBuildList.equals(workspace.myBuildList) && myGoWork.equals(workspace.myGoWork);
  }

  @Override
  public int hashCode() {
    int result = myHashCode;
    // Zero marks a hash that is not yet computed, so a hash whose real value is zero is recomputed
    // on every call.
    if (result == 0) {
      myHashCode = result = Objects.hash(myBuildList, myGoWork);
    }
    return result;
  }

  @Override
  public String toString() {
    return debugString(null);
  }

  @Override
  public @NotNull String debugString(@Nullable Project project) { //non-null
    String result =
      "VgoWorkspace{" +
      "myGoWork=" + LoggingKt.logPath(this.myGoWork, project) +
      ", myAllModules=" + myAllModules.size() +
      '}';
    return result;
  }

  @Override
  public @NotNull VirtualFile getRoot() { //non-null
    // The workspace root is the directory that holds go.work.
    return myGoWork.getParent();
  }

  public @NotNull Collection<VgoDependency> getMainModules() { //non-null
    return myBuildList.getMainModules();
  }

  @Override
  public @NotNull Collection<VgoDependency> getDependencies() {
    return myAllModules;
  }
}
