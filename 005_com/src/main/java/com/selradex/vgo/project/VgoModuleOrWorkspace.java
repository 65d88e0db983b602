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
}
