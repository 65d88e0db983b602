/*
 * Models a Go module that belongs to a go.work workspace: its root, import path and version are
 * kept by VgoModule, while dependency data comes from the shared VgoWorkspace. Its dependencies
 * are all other workspace modules, and path lookups go through the workspace's dependency map, so
 * every member of one workspace reads the same state.
 */
package com.selradex.vgo.project;

import com.selradex.log.LoggingKt;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VgoWorkspaceModule extends VgoModule {
  @NotNull
  private final VgoWorkspace myWorkspace; //non-null

  public VgoWorkspaceModule(@NotNull VirtualFile root, @NotNull String importPath, @Nullable String goVersion,
                            @NotNull VgoWorkspace workspace) {
    super(root, importPath, goVersion);
    myWorkspace = workspace;
  }

  @Override
  public String toString() {
    return debugString(null);
  }

  @Override
  public @NotNull String debugString(@Nullable Project project) { //non-null
    String result =
      "VgoWorkspaceModule{" +
      "myWorkspace=" + LoggingKt.logPath(myWorkspace.getGoWork(), project) +
      ", myGoVersion=" + myGoVersion +
      ", myImportPath=" + myImportPath +
      ", myRoot=" + LoggingKt.logPath(myRoot, project) +
      '}';
    return result;
  }

  public @NotNull VgoWorkspace getWorkspace() { //non-null
    return myWorkspace;
  }

  @Override
  public @NotNull Collection<VgoDependency> getDependencies() { //non-null
    // The workspace filters this module out of its list by equals, so a module never lists itself.
    return myWorkspace.getDependencies(this);
  }

  @Override
  public VgoDependency findDependencyAt(@NotNull String filePath) {
    return myWorkspace.getDependenciesMap().get(filePath);
  }

  @Override
  public boolean dependenciesAreUnknown() {
    // Returns false unconditionally, since the dependency list is taken from the workspace build
    // list.
    return false;
  }

  @Override
  public @Nullable VirtualFile getVendor(@NotNull Project project) {
    return myWorkspace.getVendor(project);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;
    VgoWorkspaceModule module = (VgoWorkspaceModule)o;
    // Beyond the checks in VgoModule.equals, modules that belong to different workspaces are
    // unequal.
    return myWorkspace.equals(module.myWorkspace);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), myWorkspace);
  }
}
