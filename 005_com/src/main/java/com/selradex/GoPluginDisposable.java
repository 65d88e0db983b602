package com.selradex;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

/** The parent of what the Go tools register for a project: it is disposed with the project. */
@Service(Service.Level.PROJECT)
public final class GoPluginDisposable implements Disposable {
  public static @NotNull Disposable getInstance(@NotNull Project project) {
    return project.getService(GoPluginDisposable.class);
  }

  public static @NotNull Disposable getInstance(@NotNull Module module) {
    return getInstance(module.getProject());
  }

  @Override
  public void dispose() {
  }
}
