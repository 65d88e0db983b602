package com.selradex.execution;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoHistoryProcessListener;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks the module's go tool for its version line.
 */
public final class GoVersions {
  private GoVersions() {
  }

  /**
   * The output of "go version", such as "go version go1.19.8 linux/amd64"; null when it fails.
   */
  public static @Nullable String getGoVersionOutput(@NotNull Project project, @Nullable Module module) {
    GoHistoryProcessListener history = new GoHistoryProcessListener();
    GoExecutor.ExecutionResult result = GoExecutor.in(project, module).withParameters("version").showNotifications(false, false)
      .execute(new EmptyProgressIndicator(), history);
    return result.status == GoExecutor.ExecutionResult.Status.SUCCEEDED ? StringUtil.nullize(String.join("", history.getStdout()).trim()) : null;
  }
}
