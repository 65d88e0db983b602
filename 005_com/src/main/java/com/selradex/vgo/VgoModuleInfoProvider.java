package com.selradex.vgo;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;

/** Finds the Go modules (with their dependencies) that go.mod and go.work files describe, by running go list. */
public interface VgoModuleInfoProvider {
  static @NotNull VgoModuleInfoProvider getInstance() {
    return ApplicationManager.getApplication().getService(VgoModuleInfoProvider.class);
  }

  @NotNull
  Promise<Collection<@NotNull VgoRootToModule>> getInfos(@NotNull Collection<@NotNull VirtualFile> goModuleSettingsFiles,
                                                         @NotNull Module module,
                                                         @Nullable ProgressIndicatorEx progressIndicator);
}
