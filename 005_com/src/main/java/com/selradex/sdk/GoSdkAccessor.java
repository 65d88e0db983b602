package com.selradex.sdk;

import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Reads and sets the SDK of a project. */
public interface GoSdkAccessor<Sdk extends GoBasedSdk> {
  @NotNull
  Sdk getSdk(@Nullable Module module);

  void setSdk(@NotNull Sdk sdk);
}
