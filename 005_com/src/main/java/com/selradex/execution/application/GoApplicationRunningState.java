package com.selradex.execution.application;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.selradex.execution.GoBuildingRunningState;
import com.selradex.i18n.GoBundle;
import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Builds the configured package, files or directory with "go build" and runs the binary.
 */
public class GoApplicationRunningState extends GoBuildingRunningState<GoApplicationConfiguration> {
  public GoApplicationRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module, @NotNull GoApplicationConfiguration configuration) {
    super(env, module, configuration);
  }

  @Override
  public @Nullable List<GoCommandLineParameter> getBuildingTarget() {
    return myConfiguration.getBuildingTarget();
  }

  @Override
  protected GoExecutor createBuildExecutorInner() throws ExecutionException {
    return createCommonExecutor().withParameters("build").withPresentableName(GoBundle.message("go.background.task.compiling.title"));
  }

  @Override
  protected GoExecutor createRunExecutor() throws ExecutionException {
    return super.createRunExecutor().withPtyEnabled(myConfiguration.isPtyEnabled());
  }
}
