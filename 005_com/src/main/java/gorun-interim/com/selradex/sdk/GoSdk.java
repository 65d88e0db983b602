package com.selradex.sdk;

// Interim copy for the training and terminal scope: the members of sdk/GoSdk.java (Go project and run scope, not in the
// build yet) that the lessons and the terminal spec call. Delete this file when that class is built.

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GoSdk {
  GoSdk NULL = new GoSdk() {
    @Override
    public @Nullable String getVersion() {
      return null;
    }

    @Override
    public @NotNull GoSdkVersion getMajorVersion() {
      return GoSdkVersion.UNKNOWN;
    }
  };

  @Nullable String getVersion();

  @NotNull GoSdkVersion getMajorVersion();

  default @Nls String getName() {
    String version = getVersion();
    return version == null ? null : "Go " + version;
  }
}
