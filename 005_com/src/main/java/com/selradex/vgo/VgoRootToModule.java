/*
 * Pairs a root directory with the vgo module found there, or with null when there is none, and
 * exposes both through named accessors. Its string form serves both toString and debug logging. It
 * is the module's own debug string when a module is present, and otherwise the root's logged path.
 */
package com.selradex.vgo;

import com.selradex.log.DebugLoggable;
import com.selradex.log.LoggingKt;
import com.selradex.vgo.project.VgoModule;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VgoRootToModule extends Pair<@NotNull VirtualFile, @Nullable VgoModule> implements DebugLoggable {
  public VgoRootToModule(@NotNull VirtualFile root, @Nullable VgoModule module) {
    super(root, module);
  }

  public @NotNull VirtualFile getRoot() {
    return getFirst();
  }

  public @Nullable VgoModule getModule() {
    return getSecond();
  }

  @Override
  public String toString() {
    return debugString(null);
  }

  @Override
  public @NotNull String debugString(@Nullable Project project) {
    VgoModule module = getSecond();
    return module != null ? module.debugString(project)
                          : LoggingKt.logPath(getFirst(), project);
  }
}
