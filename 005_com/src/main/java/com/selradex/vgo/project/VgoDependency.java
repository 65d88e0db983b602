package com.selradex.vgo.project;

import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A Go module that a module depends on (or a main module): its path, version and folder. */
public interface VgoDependency {
  @NotNull
  String getImportPath();

  @Nullable
  String getVersion();

  @Nullable
  String getGoVersion();

  /** The module's folder; null while it is not downloaded. */
  @Nullable
  VirtualFile getRoot();
}
