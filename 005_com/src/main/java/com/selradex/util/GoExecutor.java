package com.selradex.util;

import com.selradex.GoNotifications;
import com.selradex.execution.target.GoCommandLineSetup;
import com.selradex.i18n.GoBundle;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.vgo.configuration.VgoProjectSettings;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.process.KillableColoredProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.execution.target.TargetedCommandLine;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest;
import com.intellij.execution.target.value.TargetValue;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.execution.wsl.target.WslTargetEnvironmentRequest;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;
import com.intellij.util.Consumer;
import com.intellij.util.execution.ParametersListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs the {@code go} tool (or another executable, such as Delve or a built program) of a project's Go SDK as a real
 * process: builders set its parameters, working directory, environment and listeners; {@link #createCommandLine}
 * gives the command line for a run target, {@link #createTask} a background task that runs it and reports an
 * {@link ExecutionResult}.
 */
public final class GoExecutor {
  private static final Logger LOG = Logger.getInstance(GoExecutor.class);

  private final @Nullable Project myProject;
  private final @Nullable Module myModule;
  private @Nullable GoSdk mySdk;
  private @Nullable String myPresentableName;
  private final List<GoCommandLineParameter> myParameters = new ArrayList<>();
  private @Nullable GoCommandLineParameter myExePath;
  private @Nullable String myWorkDirectory;
  private final List<ProcessListener> myProcessListeners = new ArrayList<>();
  private boolean myPtyEnabled;
  private boolean myShowSuccessNotifications;
  private boolean myShowErrorNotifications = true;
  private boolean myVerboseLogging;
  private boolean myShowGoEnvVariables = true;
  private boolean myPrintingOutputAsStatus;
  private boolean mySudo;
  private boolean myPassParentEnvironment = true;
  private @Nullable TargetEnvironmentRequest myTargetEnvironmentRequest;
  private final Map<String, String> myUserDefinedEnvironment = new LinkedHashMap<>();
  private final Map<String, String> myExtraEnvironment = new LinkedHashMap<>();
  private final List<com.intellij.util.ThrowableRunnable<ExecutionException>> myExecutorPatchers = new ArrayList<>();
  private final List<java.util.function.Consumer<GeneralCommandLine>> myCommandLinePatchers = new ArrayList<>();
  private final List<com.intellij.util.ThrowableConsumer<TargetedCommandLineBuilder, ExecutionException>> myTargetedCommandLinePatchers = new ArrayList<>();
  private final List<java.util.function.Consumer<ProcessHandler>> myProcessHandlerPatchers = new ArrayList<>();
  private @Nullable Supplier<GoCommandLineParameter> myRootDirectory;

  private GoExecutor(@Nullable Project project, @Nullable Module module) {
    myProject = project;
    myModule = module;
  }

  public static @NotNull GoExecutor in(@NotNull Module module) {
    return new GoExecutor(module.getProject(), module);
  }

  public static @NotNull GoExecutor in(@Nullable Project project, @Nullable Module module) {
    return new GoExecutor(project, module);
  }

  /**
   * Adds the experiments to a GOEXPERIMENT value (comma separated), keeping the ones already there and their order.
   */
  public static @NotNull String mergeGoExperiments(@Nullable String goExperiments, String @NotNull [] experiments) {
    Set<String> result = new LinkedHashSet<>();
    if (goExperiments != null) {
      for (String experiment : goExperiments.split(",")) {
        if (!experiment.isBlank()) result.add(experiment.trim());
      }
    }
    result.addAll(Arrays.asList(experiments));
    return String.join(",", result);
  }

  // ---- builders

  public @NotNull GoExecutor withSdk(@Nullable GoSdk sdk) {
    mySdk = sdk;
    return this;
  }

  public @NotNull GoExecutor withPresentableName(@Nullable String presentableName) {
    myPresentableName = presentableName;
    return this;
  }

  public @NotNull GoExecutor withParameters(String @NotNull ... parameters) {
    for (String parameter : parameters) myParameters.add(GoCommandLineParameter.string(parameter));
    return this;
  }

  public @NotNull GoExecutor withParameters(@NotNull Collection<String> parameters) {
    for (String parameter : parameters) myParameters.add(GoCommandLineParameter.string(parameter));
    return this;
  }

  /** Local paths, each converted to the target's path when the tool runs elsewhere (WSL, a container). */
  public @NotNull GoExecutor withPathParameters(String @NotNull ... paths) {
    for (String path : paths) myParameters.add(GoCommandLineParameter.path(path));
    return this;
  }

  public @NotNull GoExecutor withParameters(GoCommandLineParameter @NotNull ... parameters) {
    myParameters.addAll(Arrays.asList(parameters));
    return this;
  }

  /** Adds the parameters written in one string, split as a shell would (quotes group words). */
  public @NotNull GoExecutor withParameterString(@Nullable String parameterString) {
    if (parameterString != null && !parameterString.isBlank()) withParameters(ParametersListUtil.parse(parameterString));
    return this;
  }

  public @NotNull GoExecutor withoutParameter(int index) {
    myParameters.remove(index);
    return this;
  }

  public @NotNull List<GoCommandLineParameter> getParameters() {
    return myParameters;
  }

  public @NotNull GoExecutor withExePath(@Nullable GoCommandLineParameter exePath) {
    myExePath = exePath;
    return this;
  }

  public @NotNull GoExecutor withExePath(@Nullable String exePath) {
    myExePath = exePath == null ? null : GoCommandLineParameter.path(exePath);
    return this;
  }

  public @NotNull GoExecutor withWorkDirectory(@Nullable String workDirectory) {
    myWorkDirectory = workDirectory;
    return this;
  }

  public @Nullable String getWorkDirectory() {
    return myWorkDirectory;
  }

  public @NotNull GoExecutor withRootDirectory(@Nullable Supplier<GoCommandLineParameter> rootDirectory) {
    myRootDirectory = rootDirectory;
    return this;
  }

  public @NotNull GoExecutor withProcessListener(@NotNull ProcessListener listener) {
    myProcessListeners.add(listener);
    return this;
  }

  public @NotNull GoExecutor withPtyEnabled(boolean ptyEnabled) {
    myPtyEnabled = ptyEnabled;
    return this;
  }

  public @NotNull GoExecutor showNotifications(boolean showSuccessNotifications, boolean showErrorNotifications) {
    myShowSuccessNotifications = showSuccessNotifications;
    myShowErrorNotifications = showErrorNotifications;
    return this;
  }

  public @NotNull GoExecutor withVerboseLogging(boolean verboseLogging) {
    myVerboseLogging = verboseLogging;
    return this;
  }

  public @NotNull GoExecutor showGoEnvVariables(boolean show) {
    myShowGoEnvVariables = show;
    return this;
  }

  public boolean isShowGoEnvVariables() {
    return myShowGoEnvVariables;
  }

  /** Shows each line the process prints as the second line of the progress indicator. */
  public @NotNull GoExecutor withPrintingOutputAsStatus() {
    myPrintingOutputAsStatus = true;
    return this;
  }

  public @NotNull GoExecutor withSudo() {
    mySudo = true;
    return this;
  }

  public @NotNull GoExecutor withTargetEnvironmentRequest(@Nullable TargetEnvironmentRequest request) {
    myTargetEnvironmentRequest = request;
    return this;
  }

  /** The run target's request; a run on this machine when none was given. */
  public @NotNull TargetEnvironmentRequest getTargetEnvironmentRequest() {
    if (myTargetEnvironmentRequest == null) myTargetEnvironmentRequest = new GoLocalEnvironmentRequest();
    return myTargetEnvironmentRequest;
  }

  public @Nullable WSLDistribution getTargetWsl() {
    TargetEnvironmentRequest request = getTargetEnvironmentRequest();
    return request instanceof WslTargetEnvironmentRequest ? ((WslTargetEnvironmentRequest)request).getConfiguration().getDistribution() : null;
  }

  public @NotNull GoExecutor withUserDefinedEnvironment(@NotNull Map<String, String> environment) {
    myUserDefinedEnvironment.putAll(environment);
    return this;
  }

  public @NotNull GoExecutor withExtraEnvironment(@NotNull Map<String, String> environment) {
    myExtraEnvironment.putAll(environment);
    return this;
  }

  public @NotNull GoExecutor withPassParentEnvironment(boolean passParentEnvironment) {
    myPassParentEnvironment = passParentEnvironment;
    return this;
  }

  public @NotNull GoExecutor withExecutorPatcher(@NotNull com.intellij.util.ThrowableRunnable<ExecutionException> patcher) {
    myExecutorPatchers.add(patcher);
    return this;
  }

  public @NotNull GoExecutor withCommandLinePatcher(@NotNull java.util.function.Consumer<GeneralCommandLine> patcher) {
    myCommandLinePatchers.add(patcher);
    return this;
  }

  public @NotNull GoExecutor withTargetedCommandLinePatcher(@NotNull com.intellij.util.ThrowableConsumer<TargetedCommandLineBuilder, ExecutionException> patcher) {
    myTargetedCommandLinePatchers.add(patcher);
    return this;
  }

  public @NotNull GoExecutor withProcessHandlerPatcher(@NotNull java.util.function.Consumer<ProcessHandler> patcher) {
    myProcessHandlerPatchers.add(patcher);
    return this;
  }

  public @Nullable String getPresentableName() {
    return myPresentableName;
  }

  // ---- the command line

  /** The SDK the command runs with: the one given, else the project's for the module. */
  public @NotNull GoSdk getSdk() {
    if (mySdk != null) return mySdk;
    return myProject == null ? GoSdk.NULL : GoSdkService.getInstance(myProject).getSdk(myModule);
  }

  /**
   * The environment the Go tool gets on top of the parent one: GOROOT of the SDK, the Go modules environment of the
   * project, the module's experiments, then the run's own variables.
   */
  public @NotNull Map<String, String> getEnvironment() {
    Map<String, String> environment = new LinkedHashMap<>();
    GoSdk sdk = getSdk();
    VirtualFile root = sdk.getSdkRoot();
    if (root != null) environment.put("GOROOT", root.getPath());
    if (myProject != null && !myProject.isDisposed()) {
      VgoProjectSettings vgoSettings = VgoProjectSettings.getInstance(myProject);
      if (vgoSettings.isIntegrationEnabled()) environment.putAll(vgoSettings.getEnvironment());
    }
    environment.putAll(myUserDefinedEnvironment);
    environment.putAll(myExtraEnvironment);
    environment.values().removeIf(value -> value == null);
    return environment;
  }

  public @NotNull TargetEnvironment prepareRemoteEnvironment(@NotNull TargetEnvironmentRequest request,
                                                            @NotNull ProgressIndicator indicator) throws ExecutionException {
    return request.prepareEnvironment(TargetProgressIndicator.EMPTY);
  }

  /** The command line for the request: the executable (the SDK's go unless set), parameters, directory and environment. */
  public @NotNull TargetedCommandLineBuilder createCommandLine(@NotNull TargetEnvironmentRequest request) throws ExecutionException {
    for (com.intellij.util.ThrowableRunnable<ExecutionException> patcher : myExecutorPatchers) patcher.run();
    if (request instanceof LocalTargetEnvironmentRequest) {
      ((LocalTargetEnvironmentRequest)request).setParentEnvironmentType(
        myPassParentEnvironment ? GeneralCommandLine.ParentEnvironmentType.CONSOLE : GeneralCommandLine.ParentEnvironmentType.NONE);
    }
    GoCommandLineSetup setup = new GoCommandLineSetup(request);
    TargetedCommandLineBuilder builder = new TargetedCommandLineBuilder(request);
    if (myExePath != null) {
      myExePath.prepare(setup);
      builder.setExePath(myExePath.toValue());
    }
    else {
      VirtualFile executable = getSdk().getExecutable();
      if (executable == null) throw new ExecutionException(GoBundle.message("go.execution.sdk.is.not.configured"));
      builder.setExePath(executable.getPath());
    }
    if (myRootDirectory != null) {
      GoCommandLineParameter root = myRootDirectory.get();
      if (root != null) root.prepare(setup);
    }
    for (GoCommandLineParameter parameter : myParameters) {
      parameter.prepare(setup);
      TargetValue<String> value = parameter.toValue();
      if (value != null) builder.addParameter(value);
    }
    if (myWorkDirectory != null) builder.setWorkingDirectory(myWorkDirectory);
    getEnvironment().forEach(builder::addEnvironmentVariable);
    for (com.intellij.util.ThrowableConsumer<TargetedCommandLineBuilder, ExecutionException> patcher : myTargetedCommandLinePatchers) patcher.consume(builder);
    return builder;
  }

  /** The command line as a plain one for this machine, after the command line patchers. */
  public @NotNull GeneralCommandLine createGeneralCommandLine() throws ExecutionException {
    TargetedCommandLine commandLine = createCommandLine(new GoLocalEnvironmentRequest()).build();
    GeneralCommandLine result = new GeneralCommandLine(commandLine.collectCommandsSynchronously())
      .withEnvironment(commandLine.getEnvironmentVariables())
      .withPassParentEnvironment(myPassParentEnvironment);
    if (commandLine.getWorkingDirectory() != null) result.withWorkDirectory(commandLine.getWorkingDirectory());
    for (java.util.function.Consumer<GeneralCommandLine> patcher : myCommandLinePatchers) patcher.accept(result);
    return result;
  }

  private @NotNull String presentableName() {
    if (myPresentableName != null) return myPresentableName;
    StringBuilder name = new StringBuilder("go");
    for (GoCommandLineParameter parameter : myParameters) name.append(' ').append(parameter.toPresentableString());
    return name.toString();
  }

  // ---- running

  /**
   * A background task that runs the command and then gives its result to the callback (in the task's run, so the
   * result is known when the task returns). With showOutputOnError, the output of a failed run is shown in a console.
   * Null when there is no project to run in.
   */
  public @Nullable Task.Backgroundable createTask(boolean cancellable,
                                                 boolean showOutputOnError,
                                                 @Nullable GoHistoryProcessListener historyProcessListener,
                                                 @Nullable String runContentKey,
                                                 @Nullable ProgressIndicatorEx progressIndicator,
                                                 @Nullable Consumer<? super ExecutionResult> onFinish) {
    if (myProject == null || myProject.isDisposed()) return null;
    String title = presentableName();
    return new Task.Backgroundable(myProject, title, cancellable) {
      private volatile ExecutionResult myResult;

      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        if (progressIndicator != null && progressIndicator != indicator && progressIndicator.isCanceled()) indicator.cancel();
        myResult = execute(indicator, historyProcessListener);
      }

      @Override
      public void onCancel() {
        if (myResult == null) myResult = new ExecutionResult(ExecutionResult.Status.CANCELLED, GoBundle.message("go.execution.process.cancelled"));
      }

      @Override
      public void onThrowable(@NotNull Throwable error) {
        LOG.warn("Running " + title + " failed", error);
        if (myResult == null) myResult = new ExecutionResult(ExecutionResult.Status.FAILED, error.getMessage());
      }

      /** Shows the output of a failed run and the notifications, then gives the result to the callback. */
      @Override
      public void onFinished() {
        ExecutionResult result = myResult != null ? myResult : new ExecutionResult(ExecutionResult.Status.CANCELLED, null);
        if (showOutputOnError && result.status == ExecutionResult.Status.FAILED && historyProcessListener != null &&
            historyProcessListener.shouldShowOutput(false)) {
          showOutput(title, historyProcessListener, result);
        }
        notifyResult(title, result);
        if (onFinish != null) onFinish.consume(result);
      }
    };
  }

  /** Runs the command in the background; the callback gets the result. */
  public void executeWithProgress(@Nullable Consumer<? super ExecutionResult> onFinish) {
    executeWithProgress(true, false, null, null, onFinish);
  }

  /** Runs the command, in the background when async, else in the calling thread; the callback gets the result. */
  public void executeWithProgress(boolean async,
                                  boolean showOutputOnError,
                                  @Nullable GoHistoryProcessListener historyProcessListener,
                                  @Nullable String runContentKey,
                                  @Nullable Consumer<? super ExecutionResult> onFinish) {
    Task.Backgroundable task = createTask(true, showOutputOnError, historyProcessListener, runContentKey, null, onFinish);
    if (task == null) {
      if (onFinish != null) onFinish.consume(new ExecutionResult(ExecutionResult.Status.NOT_STARTED, "No project"));
      return;
    }
    if (async) {
      ProgressManager.getInstance().run(task);
    }
    else {
      ProgressIndicator indicator = new com.intellij.openapi.progress.EmptyProgressIndicator();
      try {
        ProgressManager.getInstance().runProcess(() -> task.run(indicator), indicator);
      }
      catch (ProcessCanceledException e) {
        task.onCancel();
      }
      task.onFinished();
    }
  }

  /** Runs the command in the calling thread and waits for it. */
  public @NotNull ExecutionResult execute(@NotNull ProgressIndicator indicator, @Nullable GoHistoryProcessListener historyProcessListener) {
    String name = presentableName();
    ProcessHandler handler;
    try {
      TargetEnvironmentRequest request = getTargetEnvironmentRequest();
      TargetEnvironment environment = prepareRemoteEnvironment(request, indicator);
      TargetedCommandLine commandLine = createCommandLine(request).build();
      String presentation = commandLine.getCommandPresentation(environment);
      if (myVerboseLogging) LOG.info("Running: " + presentation + " in " + myWorkDirectory);
      else LOG.debug("Running: ", presentation);
      handler = new KillableColoredProcessHandler(environment.createProcess(commandLine, indicator), presentation, commandLine.getCharset());
    }
    catch (ExecutionException e) {
      LOG.info("Cannot run " + name + ": " + e.getMessage());
      return new ExecutionResult(ExecutionResult.Status.NOT_STARTED, e.getMessage());
    }
    for (java.util.function.Consumer<ProcessHandler> patcher : myProcessHandlerPatchers) patcher.accept(handler);
    for (ProcessListener listener : myProcessListeners) handler.addProcessListener(listener);
    if (historyProcessListener != null) handler.addProcessListener(historyProcessListener);
    StringBuilder stderr = new StringBuilder();
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        if (outputType == ProcessOutputTypes.STDERR) {
          synchronized (stderr) {
            stderr.append(event.getText());
          }
        }
        if (myPrintingOutputAsStatus && outputType != ProcessOutputTypes.SYSTEM) indicator.setText2(event.getText().trim());
      }
    });
    handler.startNotify();
    while (!handler.waitFor(100)) {
      if (indicator.isCanceled() || myProject != null && myProject.isDisposed()) {
        handler.destroyProcess();
        handler.waitFor(1000);
        return new ExecutionResult(ExecutionResult.Status.CANCELLED, GoBundle.message("go.execution.process.cancelled"));
      }
    }
    Integer exitCode = handler.getExitCode();
    if (exitCode != null && exitCode == 0) return new ExecutionResult(ExecutionResult.Status.SUCCEEDED, null);
    String message;
    synchronized (stderr) {
      message = stderr.length() > 0 ? stderr.toString().trim() : GoBundle.message("go.execution.process.exited.with.code", exitCode);
    }
    return new ExecutionResult(ExecutionResult.Status.FAILED, message);
  }

  private void showOutput(@NotNull String title, @NotNull GoHistoryProcessListener history, @NotNull ExecutionResult result) {
    if (myProject == null) return;
    ConsoleViewImpl console = new ConsoleViewImpl(myProject, true);
    history.apply(console);
    RunContentManager.getInstance(myProject)
      .showRunContent(DefaultRunExecutor.getRunExecutorInstance(), new RunContentDescriptor(console, null, null, title));
  }

  private void notifyResult(@NotNull String title, @NotNull ExecutionResult result) {
    if (myProject == null || myProject.isDisposed()) return;
    if (result.status == ExecutionResult.Status.SUCCEEDED && myShowSuccessNotifications) {
      GoNotifications.getToolsIntegrationGroup()
        .createNotification(title, GoBundle.message("go.execution.finished.successfully"), NotificationType.INFORMATION).notify(myProject);
    }
    else if (result.status == ExecutionResult.Status.FAILED && myShowErrorNotifications) {
      GoNotifications.getToolsIntegrationGroup()
        .createNotification(title, result.message == null ? "" : result.message, NotificationType.ERROR).notify(myProject);
    }
  }

  /** How a run of the command ended. */
  public static final class ExecutionResult {
    public enum Status { SUCCEEDED, FAILED, CANCELLED, NOT_STARTED }

    public final @NotNull Status status;
    public final @Nullable String message;

    public ExecutionResult(@NotNull Status status, @Nullable String message) {
      this.status = status;
      this.message = message;
    }

    @Override
    public String toString() {
      return "ExecutionResult{" + status + (message == null ? "" : ", " + message) + "}";
    }
  }
}
