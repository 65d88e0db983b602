package com.selradex.execution.testing;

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
 * Builds the test binary with "go test -c" and runs it with the framework's flags.
 */
public class GoTestRunningState extends GoBuildingRunningState<GoTestRunConfiguration> {
  public GoTestRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module, @NotNull GoTestRunConfiguration configuration) {
    super(env, module, configuration);
  }

  @Override
  public @Nullable List<GoCommandLineParameter> getBuildingTarget() {
    return myConfiguration.getBuildingTarget();
  }

  @Override
  protected GoExecutor createBuildExecutorInner() throws ExecutionException {
    return createCommonExecutor().withParameters("test", "-c").withPresentableName(GoBundle.message("go.background.task.compiling.title"));
  }

  @Override
  protected GoExecutor createRunExecutor() throws ExecutionException {
    return super.createRunExecutor().withParameters(myConfiguration.getTestFramework().getRunFlags(myConfiguration.getPattern()));
  }
}
