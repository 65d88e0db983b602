package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;

/** Host stand-in: builds an execution environment. */
public final class ExecutionEnvironmentBuilder {
  private final Project project;
  private final Executor executor;
  private RunProfile runProfile;
  private RunnerAndConfigurationSettings settings;
  private ProgramRunner<?> runner;
  private RunContentDescriptor contentToReuse;

  public ExecutionEnvironmentBuilder(Project project, Executor executor) {
    this.project = project;
    this.executor = executor;
  }

  public static ExecutionEnvironmentBuilder create(Project project, Executor executor, RunProfile runProfile) throws ExecutionException {
    ExecutionEnvironmentBuilder builder = new ExecutionEnvironmentBuilder(project, executor).runProfile(runProfile);
    builder.runner = ProgramRunner.getRunner(executor.getId(), runProfile);
    if (builder.runner == null) throw new ExecutionException("Cannot find runner for " + runProfile.getName());
    return builder;
  }

  public static ExecutionEnvironmentBuilder create(Executor executor, RunnerAndConfigurationSettings settings) throws ExecutionException {
    ExecutionEnvironmentBuilder builder = create(settings.getConfiguration().getProject(), executor, settings.getConfiguration());
    builder.settings = settings;
    return builder;
  }

  public ExecutionEnvironmentBuilder runProfile(RunProfile runProfile) {
    this.runProfile = runProfile;
    return this;
  }

  public ExecutionEnvironmentBuilder runnerAndSettings(ProgramRunner<?> runner, RunnerAndConfigurationSettings settings) {
    this.runner = runner;
    this.settings = settings;
    this.runProfile = settings.getConfiguration();
    return this;
  }

  public ExecutionEnvironmentBuilder runner(ProgramRunner<?> runner) {
    this.runner = runner;
    return this;
  }

  public ExecutionEnvironmentBuilder contentToReuse(RunContentDescriptor contentToReuse) {
    this.contentToReuse = contentToReuse;
    return this;
  }

  public ExecutionEnvironment build() {
    ExecutionEnvironment environment = new ExecutionEnvironment(executor, runner, settings, runProfile, project);
    environment.setContentToReuse(contentToReuse);
    return environment;
  }

  public void buildAndExecute() throws ExecutionException {
    ExecutionEnvironment environment = build();
    environment.getRunner().execute(environment);
  }
}
