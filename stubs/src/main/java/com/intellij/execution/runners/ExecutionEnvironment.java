package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.concurrent.atomic.AtomicLong;

/** Host stand-in: one execution of a run profile: with which executor and runner, in which project. */
public class ExecutionEnvironment extends UserDataHolderBase {
  private static final AtomicLong ids = new AtomicLong();
  private final Project project;
  private final Executor executor;
  private final ProgramRunner<?> runner;
  private final RunProfile runProfile;
  private final RunnerAndConfigurationSettings settings;
  private RunnerSettings runnerSettings;
  private RunContentDescriptor contentToReuse;
  private ProgramRunner.Callback callback;
  private final long executionId = ids.incrementAndGet();

  public ExecutionEnvironment(Executor executor, ProgramRunner<?> runner, RunnerAndConfigurationSettings settings, Project project) {
    this(executor, runner, settings, settings.getConfiguration(), project);
  }

  public ExecutionEnvironment(RunProfile runProfile, Executor executor, Project project, RunnerSettings runnerSettings) {
    this(executor, null, null, runProfile, project);
    this.runnerSettings = runnerSettings;
  }

  ExecutionEnvironment(Executor executor, ProgramRunner<?> runner, RunnerAndConfigurationSettings settings, RunProfile profile,
                       Project project) {
    this.executor = executor;
    this.runner = runner;
    this.settings = settings;
    this.runProfile = profile;
    this.project = project;
    if (runner != null && profile instanceof com.intellij.execution.configurations.RunConfiguration configuration) {
      runnerSettings = runner.createConfigurationData(new com.intellij.execution.configurations.ConfigurationInfoProvider() {
        @Override
        public ProgramRunner<?> getRunner() {
          return runner;
        }

        @Override
        public com.intellij.execution.configurations.RunConfiguration getConfiguration() {
          return configuration;
        }
      });
    }
  }

  public Project getProject() {
    return project;
  }

  public Executor getExecutor() {
    return executor;
  }

  public ProgramRunner<?> getRunner() {
    return runner;
  }

  public RunProfile getRunProfile() {
    return runProfile;
  }

  public RunnerAndConfigurationSettings getRunnerAndConfigurationSettings() {
    return settings;
  }

  public RunnerSettings getRunnerSettings() {
    return runnerSettings;
  }

  public RunContentDescriptor getContentToReuse() {
    return contentToReuse;
  }

  public void setContentToReuse(RunContentDescriptor contentToReuse) {
    this.contentToReuse = contentToReuse;
  }

  public long getExecutionId() {
    return executionId;
  }

  public ProgramRunner.Callback getCallback() {
    return callback;
  }

  public void setCallback(ProgramRunner.Callback callback) {
    this.callback = callback;
  }

  public RunProfileState getState() throws ExecutionException {
    return runProfile.getState(executor, this);
  }

  @Override
  public String toString() {
    return runProfile.getName() + " (" + executor.getId() + ")";
  }
}
