/*
 * Compiles a Go run or test configuration with a build executor and then starts the resulting
 * binary, either as a plain process or under a Delve debugger session. execute decides whether a
 * build is needed. When it is, execute removes any user "-o" parameter, appends its own output
 * parameter and the build target, and launches the compiler. The compiler's termination callback
 * then calls startProcessInBackground, which runs a GoStarter or GoDebugStarter on a background
 * task. One AsyncPromise created in execute travels through all these steps and is settled by
 * whichever step finishes or fails first. The output location comes from a user override, a cached
 * or fresh temporary file, or a configured output directory, and is wrapped in a parameter that
 * downloads the binary from a non-local target.
 */
package com.selradex.execution;

import com.selradex.GoEnvironmentUtil;
import com.selradex.GoNotifications;
import com.selradex.codeInsight.imports.GoManualImportDetector;
import com.selradex.configuration.GoSdkConfigurable;
import com.selradex.dlv.DlvDisconnectOption;
import com.selradex.execution.extension.GoRunConfigurationExtensionsManager;
import com.selradex.execution.target.GoCommandLineSetup;
import com.selradex.execution.target.GoLanguageRuntimeType;
import com.selradex.execution.testing.GoTestRunConfiguration;
import com.selradex.execution.testing.GoTestRunningState;
import com.selradex.execution.testing.frameworks.gofuzz.GoFuzzFramework;
import com.selradex.i18n.GoBundle;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.sdk.GoSdkVersion;
import com.selradex.statistics.GoDebuggerUsageCollector;
import com.selradex.statistics.errors.GoProgrammingErrorsStatisticsCollector;
import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoElfUtil;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoHistoryProcessListener;
import com.selradex.util.GoLocalEnvironmentRequest;
import com.selradex.util.GoUtil;
import com.google.common.base.Suppliers;
import com.intellij.codeWithMe.ClientId;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Platform;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.configurations.WrappingRunConfiguration;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.AsyncProgramRunner;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ExecutionUtil;
import com.intellij.execution.runners.RunContentBuilder;
import com.intellij.execution.target.LanguageRuntimeType;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest;
import com.intellij.execution.target.value.TargetValue;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.execution.wsl.target.WslTargetEnvironmentRequest;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.AccessToken;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ThrowableRunnable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.system.CpuArch;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebuggerManager;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/**
 * Program runner that accepts Go run configurations for the "Run" and "Debug" executors and
 * returns its content descriptor asynchronously through a promise, so compilation and process
 * start never block the caller.
 */
public class GoBuildingRunner extends AsyncProgramRunner<RunnerSettings> {
  @NonNls private static final String ID = "GoBuildingRunner";
  /**
   * Project user-data key holding the SDK home URL for which the outdated-SDK debug warning was
   * last shown, so the warning appears at most once per SDK within a project session.
   */
  private static final Key<String> OLD_SDK_FOR_DEBUG_SHOWN_FOR_SDK = Key.create("go.old.sdk.for.debug.shown.for.sdk");
  /**
   * Project property that, once set to true by GoDoNotShowNotificationAction, suppresses the
   * outdated-SDK debug warning permanently.
   */
  @NonNls private static final String DO_NOT_SHOW_OLD_SDK_FOR_DEBUG_WARNING = "go.do.not.show.old.sdk.for.debug.warning";
  private static final Logger LOG = Logger.getInstance(GoBuildingRunner.class);

  @NotNull
  @Override
  public String getRunnerId() {
    return ID;
  }


  /**
   * Checks the peer of a wrapping configuration rather than the wrapper itself. Fuzz-test
   * configurations are refused for "Debug". Otherwise "Run" is accepted for any
   * GoRunConfigurationBase, and "Debug" only when that configuration also reports supportsDelve.
   * Any other executor id yields false.
   */
  @Override
  public boolean canRun(@NotNull String executorId, @NotNull RunProfile profile) {
    RunProfile p = profile;
    if (p instanceof WrappingRunConfiguration) p = ((WrappingRunConfiguration)p).getPeer();
    if (p instanceof GoTestRunConfiguration && ((GoTestRunConfiguration)p).getTestFramework() == GoFuzzFramework.INSTANCE
        && "Debug".equals(executorId)) {
      return false;
    }
    return p instanceof GoRunConfigurationBase<?> &&
           ("Run".equals(executorId) ||
            ((GoRunConfigurationBase<?>)p).supportsDelve() && "Debug".equals(executorId));
  }

  @NotNull
  @Override
  protected Promise<RunContentDescriptor> execute(@NotNull ExecutionEnvironment environment, @NotNull RunProfileState state)
    throws ExecutionException {
    // States that are not Go states run synchronously and their content is shown at once; a null
    // execution result resolves the promise with null.
    if (!(state instanceof GoRunningState<?>)) {
      ExecutionResult result = state.execute(environment.getExecutor(), this);
      RunContentDescriptor contentToReuse = environment.getContentToReuse();
      return Promises.resolvedPromise(result != null ? new RunContentBuilder(result, environment).showRunContent(contentToReuse) : null);
    }

    boolean debug = ((GoRunningState<?>)state).isDebug();
    // Unused manual imports are optimized and every open document is saved before building, so the
    // compiler sees the editor's current text.
    GoManualImportDetector.optimizeUnusedManualImports(environment.getProject());
    FileDocumentManager.getInstance().saveAllDocuments();
    // Returned to the platform immediately and settled later by the build callback, the background
    // task or a cancellation path.
    AsyncPromise<RunContentDescriptor> buildingPromise = new AsyncPromise<>();
    GoHistoryProcessListener historyProcessListener = createProcessListener();

    // Compilation is skipped when the state cannot build, or when running (not debugging) a state
    // that is not buildable. Debugging a building state always compiles. The skipped path passes a
    // supplier that yields null and exit code 0.
    if (!(state instanceof GoBuildingRunningState<?>) || !debug && !((GoBuildingRunningState<?>)state).isBuildable()) {
      startProcessInBackground((GoRunningState<?>)state, historyProcessListener, Suppliers.ofInstance(null), environment, buildingPromise, 0,
                               null);
      return buildingPromise;
    }
    GoBuildingRunningState<?> buildingState = (GoBuildingRunningState<?>)state;
    // Rejects a WSL/Windows mismatch between sources and SDK before any build work starts.
    checkSdkCompatibleWithSources(buildingState.getModule());


    List<GoCommandLineParameter> target = buildingState.getBuildingTarget();
    if (target == null) {
      throw new ExecutionException(GoBundle.message("go.execution.cannot.find.target.to.compile.error"));
    }
    GoExecutor executor = buildingState.createBuildExecutor();

    // Debug restrictions are wrapped in a lambda rather than checked here, so they run on the
    // background task after compilation.
    ThrowableRunnable<ExecutionException> checkBeforeRun = debug ?
                                                           () -> checkDebugIsAllowed(environment.getProject(), buildingState,
                                                                                     executor.getTargetEnvironmentRequest()) : null;

    GoBuildingRunConfiguration<?> runConfiguration = (GoBuildingRunConfiguration<?>)buildingState.getConfiguration();
    TargetEnvironmentRequest runningTargetEnvironment = ((GoBuildingRunningState<?>)state).getTargetEnvironmentRequest();
    GoBuildResultKey buildResultKey = buildingState.getBuildResultKey();
    // The output parameter is resolved from the configuration's override or a local file. Any "-o"
    // already in the executor is then dropped, so exactly one "-o" pair, the one added next,
    // reaches the compiler.
    GoCommandLineParameter remoteOutput = createBuildOutput(environment, runConfiguration, executor, buildResultKey, runningTargetEnvironment,
                                                           buildingState instanceof GoTestRunningState);
    removeOverridenOutputParameter(executor);

    executor.withParameters(GoCommandLineParameter.string("-o"), remoteOutput);

    // Client id and start time are captured here because the termination listener runs later, on
    // another thread, and needs both.
    ClientId clientId = ClientId.getCurrentOrNull();
    long start = System.currentTimeMillis();
    HashMap<String, String> extraEnvironment = new HashMap<>();
    // GOOS comes from the configuration's own GOOS if set, otherwise from the running target's
    // platform, and may be null.
    extraEnvironment.put("GOOS", getRunningTargetPlatform(runConfiguration, runningTargetEnvironment));
    executor
      .withParameters(buildingState.getAdditionalBuildParams())
      .withParameters(target.toArray(GoCommandLineParameter.EMPTY_ARRAY))
      .withPtyEnabled(false)
      .withPresentableName(GoBundle.message("go.background.task.compiling.title"))
      .withPrintingOutputAsStatus()
      .withExtraEnvironment(extraEnvironment)
      .withProcessHandlerPatcher(p -> {
        GoRunConfigurationExtensionsManager
          .getInstance().attachExtensionsToProcess(runConfiguration, p, environment.getRunnerSettings());
      })
      .withProcessListener(historyProcessListener)
      .withProcessListener(new ProcessListener() {
        @Override
        public void processTerminated(@NotNull ProcessEvent event) {
          // Re-enters the captured client id for the whole callback so the following work is
          // attributed to the client that started the run.
          try (AccessToken ignored = ClientId.withClientId(clientId)) {
            LOG.debug("Compilation finished in " + (System.currentTimeMillis() - start) + "ms");
            // A failed build is reported to statistics, but the run step still starts with the
            // nonzero exit code so the starter can present the failure.
            if (event.getExitCode() != 0) {
              GoProgrammingErrorsStatisticsCollector.reportCompilationErrors(environment.getProject(), historyProcessListener.getOutput());
            }
            // The local binary path is read lazily, only when the starter or state asks for it.
            Supplier<String> localBuildOutput = this::getLocalBuildOutput;
            startProcessInBackground(buildingState, historyProcessListener, localBuildOutput, environment, buildingPromise, event.getExitCode(), checkBeforeRun);
          }
        }

        @Nullable
        private String getLocalBuildOutput() {
          // A null value means prepare was never called on the output parameter, so nothing was
          // requested from the target.
          TargetValue<String> buildOutput = remoteOutput.toValue();
          if (buildOutput == null) {
            LOG.error("Parameter had not been passed to target: " + remoteOutput.toPresentableString());
            return null;
          }
          try {
            return buildOutput.getLocalValue().blockingGet(0);
          }
          catch (ProcessCanceledException e) {
            throw e;
          }
          catch (Exception e) {
            LOG.debug("Build result had not been downloaded from target: " + remoteOutput.toPresentableString(), e);
            return null;
          }
        }
      })
      .executeWithProgress(result -> {
        // Only a cancelled build fails the promise here; completed builds are handled by
        // processTerminated above.
        if (result.status == GoExecutor.ExecutionResult.Status.CANCELLED) {
          buildingPromise.setError(ObjectUtils.notNull(result.message,
                                                       GoBundle.message("go.execution.process.cancelled")));
        }
      });

    return buildingPromise;
  }

  /**
   * Requires sources and SDK to be on the same side. Both in WSL or both outside pass; WSL sources
   * with a non-WSL SDK, or the reverse, throw with a matching message.
   */
  private static void checkSdkCompatibleWithSources(@NotNull Module module) throws ExecutionException {
    boolean wslSources = GoWslUtil.hasSourcesInWsl(module);
    GoSdk sdk = GoSdkService.getInstance(module.getProject()).getSdk(module);
    boolean wslSdk = GoWslUtil.isInWsl(sdk);
    if (wslSources && !wslSdk) {
      throw new ExecutionException(GoBundle.message("go.error.wsl.project.windows.sdk"));
    }
    if (wslSdk && !wslSources) {
      throw new ExecutionException(GoBundle.message("go.error.windows.project.wsl.sdk"));
    }
  }

  /**
   * Removes only the first string parameter equal to "-o", plus the value after it if there is
   * one. The value is removed first so index i still addresses "-o". Example: [build, -o, out,
   * ./cmd] loses index 2, then index 1, leaving [build, ./cmd].
   */
  private static void removeOverridenOutputParameter(@NotNull GoExecutor executor) {
    List<GoCommandLineParameter> parameters = executor.getParameters();
    for (int i = 0, size = parameters.size(); i < size; i++) {
      GoCommandLineParameter parameter = parameters.get(i);
      if (parameter instanceof GoCommandLineParameter.StringParameter && "-o".equals(parameter.toPresentableString())) {
        if (parameters.size() > i + 1) {
          executor.withoutParameter(i + 1); // the output path itself, goes after "-o"
        }
        executor.withoutParameter(i); // "-o"
        break;
      }
    }
  }

  /**
   * The configuration's GOOS wins over the platform derived from the target environment request;
   * if both are null the result is null.
   */
  @Nullable
  private static String getRunningTargetPlatform(@NotNull GoRunConfigurationBase<?> runConfiguration,
                                                 @Nullable TargetEnvironmentRequest targetEnvironmentRequest) {
    String environmentPlatform = GoRunUtil.getTargetPlatform(targetEnvironmentRequest);
    return ObjectUtils.chooseNotNull(GoRunUtil.getRunConfigurationGOOS(runConfiguration), environmentPlatform);
  }

  /**
   * Precedence: a user-overridden output parameter is returned as is. Otherwise a local output
   * file is created. It is used as a WSL path when the build target maps it to one, as a full
   * local path for a local executor, or as a file name inside the compiled-executables volume
   * whose local copy lands beside that file.
   */
  @NotNull
  private static GoCommandLineParameter createBuildOutput(@NotNull ExecutionEnvironment environment,
                                                          @NotNull GoBuildingRunConfiguration<?> runConfiguration,
                                                          @NotNull GoExecutor buildExecutor,
                                                          @Nullable GoBuildResultKey buildResultKey,
                                                          @Nullable TargetEnvironmentRequest runningTargetEnvironment,
                                                          boolean test)
    throws ExecutionException {
    GoCommandLineParameter overriddenOutput = getOverriddenOutput(runConfiguration, buildExecutor);
    if (overriddenOutput != null) return overriddenOutput;

    String targetPlatform = getRunningTargetPlatform(runConfiguration, runningTargetEnvironment);
    String binaryName = getOutputBinaryName(environment, targetPlatform, test);
    File outputFile = createLocalOutputFile(runConfiguration, binaryName, buildResultKey);
    TargetEnvironmentRequest targetEnvironmentRequest = buildExecutor.getTargetEnvironmentRequest();
    GoCommandLineParameter outputAsWslPath = GoRunningState.executablePath(outputFile.getPath(), targetEnvironmentRequest);
    if (outputAsWslPath instanceof GoCommandLineParameter.WslPathParameter) return outputAsWslPath;

    if (isLocalExecutor(buildExecutor)) {
      return DownloadFromTargetParameter.forFullPath(outputFile.toPath());
    }
    Path outputDir = outputFile.getParentFile().toPath();
    return DownloadFromTargetParameter.forLanguageRuntime(outputFile.getName(), GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME,
                                                          outputDir);
  }

  /**
   * Command-line parameter whose value is not known until prepare, where the command-line setup is
   * asked to download the named file from the build target. Until then toValue returns null.
   */
  public static final class DownloadFromTargetParameter implements GoCommandLineParameter {

    @NotNull
    public static DownloadFromTargetParameter forFullPath(@NotNull Path path) {
      Path localPathWithoutParameters = path;
      return new DownloadFromTargetParameter(path.getFileName().toString(), null,
                                             path.getParent().toString(), localPathWithoutParameters.getParent());
    }

    @NotNull
    public static DownloadFromTargetParameter forLanguageRuntime(@NotNull String outputFileName,
                                                                 @Nullable LanguageRuntimeType.VolumeDescriptor volume) {
      return forLanguageRuntime(outputFileName, volume, null);
    }

    @NotNull
    public static DownloadFromTargetParameter forLanguageRuntime(@NotNull String outputFileName,
                                                                 @Nullable LanguageRuntimeType.VolumeDescriptor volume,
                                                                 @Nullable Path localPath) {
      return new DownloadFromTargetParameter(outputFileName, volume, null, localPath);
    }

    /**
     * File name or relative path inside the volume; also the presentable form of this parameter.
     */
    private final String myPathInVolume;
    private final String myVolumeRoot;
    private final LanguageRuntimeType.VolumeDescriptor myVolume;
    private final Path myLocalPath;

    private DownloadFromTargetParameter(@NotNull String outputFileName,
                                        @Nullable LanguageRuntimeType.VolumeDescriptor volume,
                                        @Nullable String volumeRoot,
                                        @Nullable Path localPath) {
      myPathInVolume = outputFileName;
      myVolume = volume;
      // Empty roots are stored as null so an empty string is never passed as a volume root.
      myVolumeRoot = StringUtil.nullize(volumeRoot);
      myLocalPath = localPath;
    }

    @NotNull
    @Override
    public String toPresentableString() {
      return myPathInVolume;
    }

    /**
     * Written by prepare and read from getLocalBuildOutput in the compiler's termination callback,
     * possibly on another thread, hence volatile.
     */
    private volatile TargetValue<String> myTargetValue;

    @Override
    public void prepare(@NotNull GoCommandLineSetup setup) {
      myTargetValue = setup.requestDownloadFromTarget(myVolume, myVolumeRoot, myPathInVolume, myLocalPath);
    }

    @Override
    public TargetValue<String> toValue() {
      return myTargetValue;
    }
  }

  /**
   * Overridable factory; one listener per execution is shared by the build process and the
   * starter.
   */
  @NotNull
  protected GoHistoryProcessListener createProcessListener() {
    return new GoHistoryProcessListener();
  }

  /**
   * Runs prepareStateInBGT in a non-blocking read action on the application pool, expiring if the
   * project is disposed. It then executes the state with the already-started process on the EDT
   * and shows its content. ExecutionException is wrapped so Promises.compute rejects the returned
   * promise instead of losing the error.
   */
  @NotNull
  protected Promise<RunContentDescriptor> executeProcess(@NotNull final GoRunningState<?> state,
                                                         @NotNull final ExecutionEnvironment env,
                                                         @NotNull final ProcessHandler process) {
    return ReadAction.nonBlocking(
      () -> {
        state.prepareStateInBGT();
        return null;
      }
    ).expireWhen(() -> env.getProject().isDisposed())
      .submit(AppExecutorUtil.getAppExecutorService()).thenAsync(o -> {
      final AsyncPromise<RunContentDescriptor> result = new AsyncPromise<>();
      runOnEdt(() -> {
        Promises.compute(result, () -> {
          try {
            ExecutionResult executionResult = state.execute(env.getExecutor(), this, process);
            RunContentBuilder contentDescriptor = new RunContentBuilder(executionResult, env);
            return contentDescriptor.showRunContent(env.getContentToReuse());
          }
          catch (ExecutionException e) {
            throw new RuntimeException(e);
          }
        });
      }, ModalityState.nonModal());
      return result;
    });
  }

  /**
   * Overridable hook that schedules work on the EDT with the given modality.
   */
  protected void runOnEdt(@NotNull Runnable runnable, @NotNull ModalityState modalityState) {
    ApplicationManager.getApplication().invokeLater(runnable, modalityState);
  }

  /**
   * Chooses the debug starter when the state is in debug mode, otherwise the plain starter; both
   * receive the same output supplier, history and build exit code.
   */
  @NotNull
  protected GoStarter createStarter(@NotNull GoRunningState<?> state,
                                    @NotNull GoHistoryProcessListener historyProcessListener,
                                    @NotNull Supplier<@Nullable String> outputFilePath,
                                    int compilationExitCode) {
    return state.isDebug() ?
           new GoDebugStarter(outputFilePath, historyProcessListener, compilationExitCode) :
           new GoStarter(outputFilePath, historyProcessListener, compilationExitCode);
  }

  /**
   * Bridges from the build callback to a backgroundable task that starts the program. If the
   * project is already disposed, the promise resolves with null and nothing starts.
   */
  private void startProcessInBackground(@NotNull GoRunningState<?> state,
                                        @NotNull GoHistoryProcessListener historyProcessListener,
                                        @NotNull Supplier<@Nullable String> outputFilePath,
                                        @NotNull ExecutionEnvironment environment,
                                        @NotNull AsyncPromise<RunContentDescriptor> buildingPromise,
                                        int exitCode,
                                        @Nullable ThrowableRunnable<ExecutionException> checkBeforeRun) {
    Project project = environment.getProject();
    if (project.isDisposed()) {
      buildingPromise.setResult(null);
      return;
    }

    Task.Backgroundable task = new Task.Backgroundable(project, GoBundle.message("go.background.task.running.title")) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        // Debug restrictions checked here, after the build; a failure shows the error, fails the
        // promise and skips starting the program.
        if (checkBeforeRun != null) {
          try {
            checkBeforeRun.run();
          }
          catch (ExecutionException e) {
            ExecutionUtil.handleExecutionError(environment, e);
            buildingPromise.setError(e);
            return;
          }
        }
        indicator.setText2(state.getConfiguration().getName());

        try {
          // processed forwards the starter's result or error into the shared building promise.
          createStarter(state, historyProcessListener, outputFilePath, exitCode)
            .execute(state, environment)
            .processed(buildingPromise);
        }
        catch (ProcessCanceledException e) {
          // Cancellation is rethrown for the progress framework; any other throwable fails the
          // promise and is logged.
          throw e;
        }
        catch (Throwable e) {
          buildingPromise.setError(e);
          LOG.warn("Cannot run program", e);
        }
      }

      @Override
      public void onCancel() {
        buildingPromise.setError(GoBundle.message("go.execution.process.cancelled"));
      }
    };
    // The task is queued from the EDT. If the project was disposed in between, onCancel is called
    // directly so the promise is still settled.
    runOnEdt(() -> {
      if (project.isDisposed()) {
        task.onCancel();
        return;
      }
      ProgressManager.getInstance().runProcessWithProgressAsynchronously(task, new BackgroundableProcessIndicator(task));
    }, ModalityState.defaultModalityState());
  }

  /**
   * Three restrictions: a 32-bit IDE cannot debug a non-Unix build target, and a WSL 1
   * distribution cannot be debugged. On a local darwin arm64 host, the SDK must support
   * darwin/arm64 and, unless GOARCH=arm64 is set in the custom environment, the go version output
   * must end in "darwin/arm64". An output ending in "darwin/amd64" throws.
   */
  private static void checkDebugIsAllowed(@NotNull Project project,
                                          @NotNull GoRunningState<?> state,
                                          @NotNull TargetEnvironmentRequest execTarget) throws ExecutionException {
    Module module = state.getModule();
    // execTarget is the build executor's request, while request below is the state's running
    // request; each check uses the one named.
    if (CpuArch.is32Bit() && execTarget.getTargetPlatform().getPlatform() != Platform.UNIX) {
      throw new ExecutionException(GoBundle.message("go.debugger.unsupported.architecture.error"));
    }
    TargetEnvironmentRequest request = state.getTargetEnvironmentRequest();
    if (request instanceof WslTargetEnvironmentRequest) {
      WSLDistribution wsl = ((WslTargetEnvironmentRequest)request).getConfiguration().getDistribution();
      if (wsl != null && wsl.getVersion() == 1) {
        throw new ExecutionException(GoBundle.message("go.debugger.unsupported.wsl1"));
      }
    }
    if (execTarget instanceof GoLocalEnvironmentRequest && "darwin".equals(GoRunUtil.getLocalTargetPlatform()) && CpuArch.isArm64()) {
      GoSdk sdk = GoSdkService.getInstance(project).getSdk(module);
      if (!sdk.supportsDarwinArm64()) {
        throw new ExecutionException(GoBundle.message("go.debugger.unsupported.go.version.on.darwin.arm64.error"));
      }
      Map<String, String> envVars = state.getConfiguration().getCustomEnvironment();
      if (!"arm64".equals(envVars.get("GOARCH"))) {
        String goVersion = GoVersions.getGoVersionOutput(project, state.getModule());
        // An unreadable go version only logs a warning and lets debugging proceed.
        if (goVersion == null) {
          LOG.warn("Failed to check whether go sdk is compatible with darwin/arm64");
        }
        else if (!goVersion.endsWith("darwin/arm64")) {
          throw new ExecutionException(GoBundle.message("go.debugger.unsupported.go.arch.on.darwin.arm64.error", goVersion));
        }
      }
    }
  }

  /**
   * Inner class so it can call the runner's executeProcess. It pushes the build results into the
   * state, then starts the program's process.
   */
  public class GoStarter {
    protected final int myCompilationExitCode;
    private final Supplier<@Nullable String> myOutputFilePath;
    private final GoHistoryProcessListener myHistoryProcessListener;

    public GoStarter(@NotNull Supplier<@Nullable String> outputFilePath,
                     @NotNull GoHistoryProcessListener historyListener,
                     int compilationExitCode) {
      myOutputFilePath = outputFilePath;
      myHistoryProcessListener = historyListener;
      myCompilationExitCode = compilationExitCode;
    }

    @NotNull
    public Promise<RunContentDescriptor> execute(@NotNull GoRunningState<?> state,
                                                 @NotNull ExecutionEnvironment env) throws ExecutionException {
      // Patching must come before startProcess so the state sees the output path, build history
      // and exit code when it builds its command line.
      patchBuildingState(state);
      return executeProcess(state, env, state.startProcess());
    }

    /**
     * Non-building states are left unchanged; the three values are meaningful only for states that
     * compiled something.
     */
    protected void patchBuildingState(@NotNull GoRunningState<?> state) {
      if (state instanceof GoBuildingRunningState) {
        ((GoBuildingRunningState<?>)state).setHistoryProcessHandler(myHistoryProcessListener);
        ((GoBuildingRunningState<?>)state).setOutputFilePath(myOutputFilePath);
        ((GoBuildingRunningState<?>)state).setCompilationExitCode(myCompilationExitCode);
      }
    }
  }

  /**
   * Starter that attaches a Delve debugger session to the started process instead of a plain run
   * console.
   */
  public class GoDebugStarter extends GoStarter {

    public GoDebugStarter(@NotNull Supplier<@Nullable String> outputFilePath,
                          @NotNull GoHistoryProcessListener historyListener,
                          int compilationExitCode) {
      super(outputFilePath, historyListener, compilationExitCode);
    }

    @NotNull
    @Override
    public Promise<RunContentDescriptor> execute(@NotNull GoRunningState<?> state, @NotNull ExecutionEnvironment env)
      throws ExecutionException {
      patchBuildingState(state);

      GoDebuggerUsageCollector.triggerUsualRun(env.getProject());
      // The process is started even after a failed build. A nonzero exit code then takes the plain
      // executeProcess path without a debugger session.
      ProcessHandler process = state.startProcess();
      if (myCompilationExitCode != 0) {
        return executeProcess(state, env, process);
      }
      Project project = env.getProject();
      showOldGoVersionWarningIfNeeded(project);
      // A null debug client address rejects the promise with the port-binding error.
      return state.getDebugClientAddress().thenAsync(socket -> {
        if (socket == null) {
          return Promises.rejectedPromise(new ExecutionException(GoBundle.message("go.execution.could.not.bind.remote.debugging.port.error")));
        }

        // Remote debugging waits 2000 ms before continuing. If interrupted, the promise resolves
        // without a descriptor.
        if (state.isRemoteDebug()) {
          try {
            Thread.sleep(2000);
          }
          catch (InterruptedException e) {
            Thread.interrupted();
            return Promises.resolvedPromise();
          }
        }

        // Same read-action-then-EDT sequence as executeProcess, but the EDT step builds a debugger
        // session and returns that session's content descriptor.
        return ReadAction.nonBlocking(
            () -> {
              state.prepareStateInBGT();
              return null;
            }
          ).expireWhen(() -> env.getProject().isDisposed())
            .submit(AppExecutorUtil.getAppExecutorService()).thenAsync(o -> {
            AsyncPromise<RunContentDescriptor> result = new AsyncPromise<>();
            runOnEdt(() -> {
              Promises.compute(result, () -> {
                try {
                  ExecutionResult executionResult = state.execute(env.getExecutor(), GoBuildingRunner.this, process);
                  XDebugProcessStarter starter = createDebugProcessStarter(executionResult, state.isRemoteDebug(), socket);

                  return XDebuggerManager.getInstance(project)
                    .newSessionBuilder(starter).environment(env)
                    .startSession()
                    .getRunContentDescriptor();
                }
                catch (ExecutionException e) {
                  throw new RuntimeException(e);
                }
              });
            }, ModalityState.nonModal());
            return result;
          });
      });
    }

    /**
     * Overridable; the debugger disconnect option is fixed to KILL here.
     */
    @NotNull
    protected XDebugProcessStarter createDebugProcessStarter(@Nullable ExecutionResult executionResult,
                                                             boolean remote,
                                                             @Nullable InetSocketAddress socket) {
      return GoRunUtil.createDelveXDebugStarter(socket, executionResult, DlvDisconnectOption.KILL, remote);
    }

    /**
     * Shown only when not suppressed by the project property, when the SDK is older than Go 1.7,
     * and when this SDK's home URL differs from the one last warned about. The URL is recorded
     * before notifying so repeated debug runs stay quiet.
     */
    private static void showOldGoVersionWarningIfNeeded(@NotNull Project project) {
      if (PropertiesComponent.getInstance(project).getBoolean(DO_NOT_SHOW_OLD_SDK_FOR_DEBUG_WARNING)) return;
      GoSdk sdk = GoSdkService.getInstance(project).getSdk(null);
      if (sdk.getMajorVersion().isAtLeast(GoSdkVersion.GO_1_7)) return;

      String alreadyShowSdk = project.getUserData(OLD_SDK_FOR_DEBUG_SHOWN_FOR_SDK);
      if (Objects.equals(sdk.getHomeUrl(), alreadyShowSdk)) return;

      project.putUserData(OLD_SDK_FOR_DEBUG_SHOWN_FOR_SDK, sdk.getHomeUrl());
      GoNotifications.getGeneralGroup()
        .createNotification(GoBundle.message("go.execution.outdated.go.notification.title"),
                            GoBundle.message("go.execution.outdated.go.notification.text"),
                            NotificationType.WARNING)
        .addAction(new NotificationAction(GoBundle.message("go.execution.change.goroot.action.name")) {
          @Override
          public void actionPerformed(@NotNull AnActionEvent e, @NotNull Notification notification) {
            // Does nothing for a disposed project; otherwise expires the notification and opens
            // the SDK settings.
            if (project.isDisposed()) return;
            notification.expire();
            ShowSettingsUtil.getInstance().editConfigurable(project, new GoSdkConfigurable(project, true));
          }
        }).addAction(new GoDoNotShowNotificationAction(project, DO_NOT_SHOW_OLD_SDK_FOR_DEBUG_WARNING))
        .notify(project);
    }
  }

  /**
   * Resolves the user's output-file override. Empty means none. An absolute WSL path with a WSL
   * build target becomes a WSL path parameter. Another absolute path is tried as a target
   * executable path, then falls back to a normalized download path. A relative path on a local
   * executor resolves against the working directory, so "/work" plus "out/../app" gives
   * "/work/app". On a remote executor it is placed in the compiled-executables volume.
   */
  @Nullable
  private static GoCommandLineParameter getOverriddenOutput(@NotNull GoRunConfigurationBase<?> runConfiguration,
                                                            @NotNull GoExecutor executor) {
    String parameter = runConfiguration.getOverriddenOutputFileParameter();
    if (StringUtil.isEmpty(parameter)) return null;

    WSLDistribution targetWsl = executor.getTargetWsl();
    if (targetWsl != null && GoWslUtil.isAbsoluteWslPath(parameter)) {
      return GoCommandLineParameter.wslPath(targetWsl.getWindowsPath(parameter), parameter);
    }
    if (FileUtil.isAbsolute(parameter)) {
      GoCommandLineParameter absolutePath = GoRunningState.executablePath(parameter, executor.getTargetEnvironmentRequest());
      if (absolutePath instanceof GoCommandLineParameter.WslPathParameter) return absolutePath;

      Path localAbsolutePath = Path.of(parameter);
      return DownloadFromTargetParameter.forFullPath(localAbsolutePath.normalize());
    }
    if (isLocalExecutor(executor)) {
      String workingDirectory = getLocalCompilationWorkingDirectory(runConfiguration, executor);
      Path localRelativePath = Path.of(workingDirectory, parameter);
      return DownloadFromTargetParameter.forFullPath(localRelativePath.normalize());
    }
    //workingDirectory seems to be meaningless for remote targets
    return DownloadFromTargetParameter.forLanguageRuntime(parameter, GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME);
  }

  /**
   * Prefers the executor's work directory and falls back to the configuration's working directory.
   */
  @NotNull
  private static String getLocalCompilationWorkingDirectory(@NotNull GoRunConfigurationBase<?> runConfiguration,
                                                            @NotNull GoExecutor executor) {
    return ObjectUtils.notNull(executor.getWorkDirectory(), runConfiguration.getWorkingDirectory());
  }

  /**
   * True only for a local target environment request; WSL and other targets count as non-local.
   */
  public static boolean isLocalExecutor(@NotNull GoExecutor executor) {
    return executor.getTargetEnvironmentRequest() instanceof LocalTargetEnvironmentRequest;
  }

  /**
   * Without an output directory, a cached temporary path for the build key is reused unless the
   * file appears locked. Otherwise a new temporary file is created and cached. With an output
   * directory, the directory and an empty file are created as needed. Any zero-length result is
   * passed to GoElfUtil.makeExecutableElfFile, and that call's failure aborts.
   */
  @NotNull
  private static File createLocalOutputFile(@NotNull GoBuildingRunConfiguration<?> runConfiguration,
                                            @NotNull String binaryName,
                                            @Nullable GoBuildResultKey buildResultKey) throws ExecutionException {
    File outputFile;
    String outputDirectoryPath = runConfiguration.getOutputDirectory();
    if (StringUtil.isEmpty(outputDirectoryPath)) {
      Project project = runConfiguration.getProject();
      Module module = runConfiguration.getDefaultModule();
      String cachedOutputPath = GoBuildResultCache.getInstance().getCachedOutputPath(buildResultKey, project, module);
      if (cachedOutputPath != null) {
        LOG.debug("Found cached output file path: " + cachedOutputPath);
        File cachedOutputFile = new File(cachedOutputPath);
        if (!isFileLocked(cachedOutputFile)) return cachedOutputFile;
        LOG.debug("Cached output file is locked. Creating the new one.");
      }
      try {
        File dir = GoUtil.getGoLandTempDirectory().toFile();
        // The binary name is the temp-file suffix, so the generated name ends with it.
        outputFile = FileUtil.createTempFile(dir, "", binaryName, true);
        GoBuildResultCache.getInstance().cacheOutputPath(buildResultKey, outputFile.getAbsolutePath(), project, module);
      }
      catch (IOException e) {
        throw new ExecutionException(GoBundle.message("go.execution.cannot.create.temp.output.file.error"), e);
      }
    }
    else {
      File outputDirectory = new File(outputDirectoryPath);
      // Passes if the path is already a directory. Otherwise it fails if something else exists at
      // that path, or if creating the directories fails.
      if (!outputDirectory.isDirectory() && (outputDirectory.exists() || !outputDirectory.mkdirs())) {
        throw new ExecutionException(GoBundle.message("go.execution.cannot.create.output.file.in.error",
                                                      outputDirectory.getAbsolutePath()));
      }

      outputFile = new File(outputDirectoryPath, binaryName);

      try {
        if (!outputFile.exists() && !outputFile.createNewFile()) {
          throw new ExecutionException(GoBundle.message("go.execution.cannot.create.output.file.error", outputFile.getAbsolutePath()));
        }
      }
      catch (IOException e) {
        throw new ExecutionException(GoBundle.message("go.execution.cannot.create.output.file.error", outputFile.getAbsolutePath()));
      }
    }
    // Non-empty files, such as a binary left by an earlier build, skip this step and are kept as
    // they are.
    if (outputFile.length() == 0 && !GoElfUtil.makeExecutableElfFile(outputFile)) {
      throw new ExecutionException(GoBundle.message("go.execution.cannot.make.temporary.file.executable.error",
                                                    outputFile.getAbsolutePath()));
    }
    return outputFile;
  }

  /**
   * A file that cannot be renamed onto itself is treated as in use, so a cached output path is not
   * reused.
   */
  private static boolean isFileLocked(@NotNull File file) {
    return !file.renameTo(file);
  }

  /**
   * Uses the run settings' name truncated to 240 characters, or "application" when there are no
   * settings. Non-Windows targets that differ from the local platform get "_" plus the platform,
   * so "server" built for linux on a darwin host becomes "server_linux". Tests add ".test", and
   * the Windows flag is passed on for the executable naming.
   */
  @NotNull
  private static String getOutputBinaryName(@NotNull ExecutionEnvironment environment, @Nullable String targetPlatform, boolean test) {
    RunnerAndConfigurationSettings settings = environment.getRunnerAndConfigurationSettings();
    String configurationName = settings != null ? StringUtil.first(settings.getName(), 240, false) : "application";

    boolean isWindows = "windows".equals(targetPlatform);
    if (!isWindows && !Objects.equals(GoRunUtil.getLocalTargetPlatform(), targetPlatform)) {
      configurationName += "_" + targetPlatform;
    }

    return GoEnvironmentUtil.getBinaryFileNameForPath(FileUtil.sanitizeFileName(configurationName), test? ".test": "", isWindows);
  }

  /**
   * Notification action that expires its notification and stores true under the given project
   * property key, so code checking that key stops showing the notification; it does nothing once
   * the project is disposed.
   */
  public static class GoDoNotShowNotificationAction extends NotificationAction {
    @NotNull private final Project myProject;
    @NotNull private final String myKey;

    public GoDoNotShowNotificationAction(@NotNull Project project, @NotNull String key) {
      super(GoBundle.message("go.notification.do.not.show.action.text"));
      myProject = project;
      myKey = key;
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e, @NotNull Notification notification) {
      if (myProject.isDisposed()) return;

      notification.expire();
      PropertiesComponent propertiesComponent = PropertiesComponent.getInstance(myProject);
      propertiesComponent.setValue(myKey, true);
    }
  }
}
