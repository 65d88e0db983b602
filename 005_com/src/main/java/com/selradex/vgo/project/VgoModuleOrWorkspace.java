package com.selradex.vgo.project;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/** A Go module (go.mod) or workspace (go.work) with its dependencies. */
public interface VgoModuleOrWorkspace {
  @NotNull
  VirtualFile getRoot();

  @NotNull
  Collection<VgoDependency> getDependencies();

  /** Whether the module keeps its dependencies in a vendor folder (one with modules.txt). */
  default boolean hasVendor(@NotNull com.intellij.openapi.project.Project project) {
    VirtualFile vendor = getRoot().findChild("vendor");
    return vendor != null && vendor.isDirectory() && vendor.findChild("modules.txt") != null;
  }
}
