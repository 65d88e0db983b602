package com.selradex.sdk;

import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** An SDK built on the Go toolchain: its home, version, sources and executable. */
public interface GoBasedSdk {
  @Nullable
  String getVersion();

  @NotNull
  String getHomeUrl();

  @Nullable
  VirtualFile getSrcDir();

  @Nullable
  VirtualFile getExecutable();

  boolean isValid();

  @Nullable
  Icon getIcon();

  @Nls
  String getName();
}
