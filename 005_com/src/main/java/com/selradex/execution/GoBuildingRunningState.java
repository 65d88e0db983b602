/*
 * Builds Go code and then runs the result: it assembles the `go build` executor (working
 * directory, root directory, environment, debug and tag flags), derives a key for reusing build
 * results, and finally starts the compiled binary, Delve on that binary, or a no-op handler that
 * only reports the build's exit code. startProcess, createRunExecutor and compiledExePathParameter
 * read the compilation exit code and output path, so setCompilationExitCode and setOutputFilePath
 * have to be called before them; with the defaults (0 and null) a buildable configuration never
 * runs. The coverage download parameter and the debug address are cached in fields after their
 * first computation. Subclasses supply the build target and the inner build executor.
 */
package com.selradex.execution;

import com.selradex.GoNotifications;
import com.selradex.dlv.DlvSettings;
import com.selradex.dlv.DlvVm;
import com.selradex.execution.application.GoNopProcessHandler;
import com.selradex.execution.target.GoLanguageRuntimeType;
import com.selradex.i18n.GoBundle;
import com.selradex.project.GoModuleSettings;
import com.selradex.psi.impl.GoPackage;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoHistoryProcessListener;
import com.google.common.base.Suppliers;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.process.ElevationService;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;
import com.intellij.execution.process.ProcessTerminatedListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.value.TargetValue;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.util.ProgramParametersConfigurator;
import com.intellij.execution.wsl.target.WslTargetEnvironmentRequest;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ArrayUtil;
import com.intellij.util.EnvironmentUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.execution.ParametersListUtil;
import com.intellij.util.net.NetUtils;
import com.intellij.util.ui.UIUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;
import org.jetbrains.annotations.VisibleForTesting;
import org.jetbrains.concurrency.Promise;

public abstract class GoBuildingRunningState<T extends GoBuildingRunConfiguration<? extends GoBuildingRunningState<T>>> extends GoRunningState<T> {
  /**
   * Property key holding the per-project choice to hide the CGO_CFLAGS warning; read by
   * shouldShowCgoCflagsWarning and passed to the "don't show" notification action.
   */
  @NonNls private static final String SUPPRESS_CGO_CFLAGS_DEBUG_WARNING = "go.suppress.cgo_cflags.debug.warning";
  private static final Logger LOG = Logger.getInstance(GoBuildingRunningState.class);
  /**
   * Exit code of the preceding build; any non-zero value makes startProcess skip running and show
   * a build-failed notification.
   */
  protected int myCompilationExitCode;
  /**
   * Supplies the compiled binary's path; the default supplies null, which startProcess and
   * compiledExePathParameter treat as "no binary".
   */
  protected @NotNull Supplier<@Nullable String> myOutputFilePath = Suppliers.ofInstance(null);
  protected String myCoverageLocation;
  /**
   * Set on the first getCoverageFilePathParameter call and read later by downloadReport to fetch
   * the report.
   */
  protected GoCommandLineParameter myCoverageLocationParameter;
  private @Nullable GoHistoryProcessListener myHistoryProcessHandler;
  /**
   * Chosen once by getDebugServerAddress and then reused, so every caller sees the same host and
   * port.
   */
  private @Nullable InetSocketAddress myDebugAddress;

  public GoBuildingRunningState(@NotNull ExecutionEnvironment env, @NotNull Module module, @NotNull T configuration) {
    super(env, module, configuration);
  }

  /**
   * Null means there is nothing to build, which also makes getBuildResultKey return null.
   */
  public abstract @Nullable List<GoCommandLineParameter> getBuildingTarget();

  /**
   * The key combines the class simple name, configuration name, presentable target parameters, go
   * tool params, debug flags, the build environment, the pass-parent flag and the build directory;
   * remote builds get no key.
   */
  public @Nullable GoBuildResultKey getBuildResultKey() {
    List<GoCommandLineParameter> buildingTarget = getBuildingTarget();
    if (buildingTarget == null || isBuildOnRemoteTarget()) {
      return null;
    }
    // Copied into a mutable list because build params are appended below.
    List<String> parameters = new ArrayList<>(ContainerUtil.map(buildingTarget, parameter -> parameter.toPresentableString()));
    parameters.add(getGoBuildParams());
    Collections.addAll(parameters, getAdditionalBuildParams());
    return new GoBuildResultKey(getClass().getSimpleName(), myConfiguration.getName(), parameters, getGoBuildEnvironment(),
                                myConfiguration.isPassParentEnvironment(), getBuildingWorkingDirectory());
  }

  /**
   * Returns the configuration's map unchanged when there is no module or no module experiments;
   * otherwise a copy whose GOEXPERIMENT merges the existing value (or "" when absent) with the
   * module's experiments.
   */
  private Map<String, String> getGoBuildEnvironment() {
    if (myModule == null) {
      return myConfiguration.getCustomEnvironment();
    }
    String[] experiments = GoModuleSettings.getInstance(myModule).getBuildTargetSettings().experiments;
    if (experiments.length == 0) {
      return myConfiguration.getCustomEnvironment();
    }
    // Copied so the configuration's own map is not modified; LinkedHashMap keeps the original
    // entry order.
    Map<String, String> env = new LinkedHashMap<>(myConfiguration.getCustomEnvironment());
    String goExperiments = env.getOrDefault("GOEXPERIMENT", "");
    String newGoExperimentValue = GoExecutor.mergeGoExperiments(goExperiments, experiments);
    env.put("GOEXPERIMENT", newGoExperimentValue);

    return env;
  }

  /**
   * Steps run in a fixed order: inner executor, build directory, BUILD patching, remote-target
   * handling, debug environment, and finally the go tool params string.
   */
  public GoExecutor createBuildExecutor() throws ExecutionException {
    String buildingWorkingDirectory = getBuildingWorkingDirectory();
    GoExecutor result = patchCommandLine(createBuildExecutorInner().withWorkDirectory(buildingWorkingDirectory), CommandLineType.BUILD);
    if (!isBuildOnRemoteTarget()) {
      // Local builds clear the target request so the build runs on the host.
      result.withTargetEnvironmentRequest(null);
    }
    else {
      String configuredRoot = myConfiguration.getRootDirectory();
      if (configuredRoot != null) {
        // Evaluated lazily when the executor needs it. The configured root wins when the content
        // root is unknown or the configured root strictly contains it; e.g. configured /proj with
        // content root /proj/sub gives /proj, while configured /proj/sub with content root /proj
        // gives /proj. Returns null when neither path resolves.
        result.withRootDirectory(() -> {
          VirtualFile contentRoot = getContentRoot();
          VirtualFile configuredRootFile = LocalFileSystem.getInstance().findFileByPath(configuredRoot);
            if (contentRoot != null || configuredRootFile != null) {
              String root = (contentRoot == null || (configuredRootFile != null &&
                                                     VfsUtilCore.isAncestor(configuredRootFile, contentRoot, true)))
                            ? configuredRoot
                            : contentRoot.getPath();
                return GoCommandLineParameter.path(root).withVolumeDescriptor(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME);
            }
            return null;
        });
      }
    }

    // For debugging, cgo code is built with -O0 -g unless the user set CGO_CFLAGS; then their
    // value is kept and, after a successful build, a warning appears if either -g or -O0 is
    // absent.
    if (isDebug()) {
      String customCgoCflags = getCgoCflags();
      if (customCgoCflags == null) {
        result.withExtraEnvironment(Map.of("CGO_CFLAGS", "-O0 -g"));
      }
      else {
        DlvVm.LOG.debug(String.format("Executable was built with CGO_CFLAGS=%s, cgo code could be optimized.", customCgoCflags));

        if (shouldShowCgoCflagsWarning()) {
          result.withProcessListener(new ProcessListener() {
            @Override
            public void processTerminated(@NotNull ProcessEvent event) {
              // Only successful builds warn, so a failed build does not also produce this
              // notification.
              if (event.getExitCode() == 0 && (!containsOption(customCgoCflags, "-g") || !containsOption(customCgoCflags, "-O0"))) {
                Project project = myEnvironment.getProject();
                GoNotifications.getGeneralGroup()
                  .createNotification(GoBundle.message("go.notification.cgo.optimizations.are.not.disabled"), MessageType.WARNING)
                  .addAction(new GoBuildingRunner.GoDoNotShowNotificationAction(project, SUPPRESS_CGO_CFLAGS_DEBUG_WARNING))
                  .notify(project);
              }
            }
          });
        }
      }
    }
    return result.withParameterString(getGoBuildParams());
  }

  @Override
  protected @NotNull GoExecutor createCommonExecutor() throws ExecutionException {
    // The supplier defers the content-root lookup until the executor needs it and yields null when
    // the build directory lies under no content root.
    Supplier<GoCommandLineParameter> rootDirectory = () -> ObjectUtils
      .doIfNotNull(getContentRoot(), root -> GoCommandLineParameter.path(root.getPath())
        .withVolumeDescriptor(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME));
    return super.createCommonExecutor().withRootDirectory(rootDirectory);
  }

  /**
   * Runs in a read action because it queries the VFS and the project file index; null if the build
   * directory is not found locally or has no content root.
   */
  protected @Nullable VirtualFile getContentRoot() {
    return ReadAction.compute(() -> ObjectUtils.doIfNotNull(LocalFileSystem.getInstance().findFileByPath(getBuildingWorkingDirectory()),
                                                            buildDir -> ProjectFileIndex.getInstance(myConfiguration.getProject())
                                                              .getContentRootForFile(buildDir)));
  }

  /**
   * True when the configuration asks for a remote build or the module's SDK is inside WSL.
   */
  private boolean isBuildOnRemoteTarget() {
    return myConfiguration.isBuildOnRemoteTarget() || GoWslUtil
      .isInWsl(GoSdkService.getInstance(myEnvironment.getProject()).getSdk(myModule));
  }

  private boolean shouldShowCgoCflagsWarning() {
    return !PropertiesComponent.getInstance(myEnvironment.getProject()).getBoolean(SUPPRESS_CGO_CFLAGS_DEBUG_WARNING);
  }

  public void setCoverageLocation(@Nullable String coverageFile) {
    myCoverageLocation = coverageFile;
  }

  /**
   * Matches the option followed by a space or at the very end; e.g. for "-O2 -g", "-g" matches via
   * endsWith and "-O0" does not match, so the warning fires.
   */
  private static boolean containsOption(@NotNull String flags, @NotNull String option) {
    return flags.contains(option + " ") || flags.endsWith(option);
  }

  /**
   * The configuration's own CGO_CFLAGS wins; the parent environment is consulted only when the
   * configuration passes it, and null means neither sets the variable.
   */
  private @Nullable String getCgoCflags() {
    String cgoCflagsInParentEnvironment = myConfiguration.isPassParentEnvironment()
                                          ? EnvironmentUtil.getEnvironmentMap().get("CGO_CFLAGS")
                                          : null;
    return myConfiguration.getCustomEnvironment().getOrDefault("CGO_CFLAGS", cgoCflagsInParentEnvironment);
  }

  /**
   * Requires myCoverageLocation to be set, since Path.of rejects null. The first call fixes the
   * parameter: a local executor gets the full path, any other gets the file name in the language
   * runtime, downloaded into the local parent directory; later calls return it unchanged.
   */
  protected @NotNull GoCommandLineParameter getCoverageFilePathParameter(@NotNull GoExecutor executor) {
    if (myCoverageLocationParameter != null) {
      return myCoverageLocationParameter;
    }

    Path localPath = Path.of(myCoverageLocation);
    GoCommandLineParameter parameter;
    if (GoBuildingRunner.isLocalExecutor(executor)) {
      parameter = GoBuildingRunner.DownloadFromTargetParameter.forFullPath(localPath);
    }
    else {
      String fileName = localPath.getFileName().toString();
      parameter = GoBuildingRunner.DownloadFromTargetParameter.forLanguageRuntime(fileName, null, localPath.getParent());
    }
    myCoverageLocationParameter = parameter;
    return parameter;
  }

  public void processReport(@NotNull Runnable afterConversion) {
    downloadReport(afterConversion);
  }

  /**
   * With no coverage parameter the callback runs at once; otherwise it runs when the download
   * promise settles, whether it succeeded or failed, and failures are logged.
   */
  private void downloadReport(@NotNull Runnable afterConversion) {
    TargetValue<String> value = ObjectUtils.doIfNotNull(myCoverageLocationParameter, param -> param.toValue());
    if (value != null) {
      Promise<String> localValue = value.getLocalValue();
      localValue.onError(e -> LOG.error("Couldn't download coverage report", e));
      localValue.onProcessed(result -> afterConversion.run());
    }
    else {
      afterConversion.run();
    }
  }

  protected abstract GoExecutor createBuildExecutorInner() throws ExecutionException;

  public boolean isBuildable() {
    return ((GoBuildingRunConfiguration<?>)getConfiguration()).isBuildable();
  }

  /**
   * Produces a comma-joined list of "<relative path>/..." patterns, one per module content root
   * relative to the working directory, skipping roots with no relative path; e.g. working
   * directory /p and root /p/lib give "lib/...". Empty when there is no module.
   */
  protected @NotNull String getCoverPkgString(@NotNull String workingDirectory) {
    if (myModule == null) {
      return "";
    }
    String basePath = FileUtil.toSystemDependentName(FileUtil.toCanonicalPath(workingDirectory));
    List<String> paths = ContainerUtil.mapNotNull(ModuleRootManager.getInstance(myModule).getContentRoots(), file -> {
      String rel = FileUtil.getRelativePath(basePath, FileUtil.toSystemDependentName(FileUtil.toCanonicalPath(file.getPath())), File.separatorChar);
      return rel == null ? null : FileUtil.toSystemIndependentName(rel + "/...");
    });
    //noinspection ConstantConditions
    return StringUtil.join(paths, ",").trim();
  }

  /**
   * Expands macros in the user's go tool params, then adds -tags with the module's custom flags
   * only if the user gave no tags parameter and the flags are non-empty.
   */
  public @NotNull String getGoBuildParams() {
    @NotNull List<String> params = ParametersListUtil.parse(ProgramParametersConfigurator.expandMacros(myConfiguration.getGoToolParams()),
                                                            false, true);
    if (myModule != null && myConfiguration.isUseCustomBuildTags() && !GoRunUtil.hasTagsParameter(params)) {
      String buildTags = StringUtil.join(GoModuleSettings.getInstance(myModule).getBuildTargetSettings().customFlags, " ");
      if (!buildTags.isEmpty()) {
        params.add("-tags");
        params.add(buildTags);
      }
    }
    // When debugging with a rebuild of transitive packages required, the install parameter is
    // filtered out of the params.
    if (isDebug() && DlvSettings.getInstance().getRebuildTransitivePackages() &&
        GoSdkService.getInstance(myEnvironment.getProject()).getSdk(myModule).requiredTransitivePackagesRebuildOnDebug()) {
      return GoRunUtil.filterOutInstallParameter(params);
    }
    return ParametersListUtil.join(params);
  }

  /**
   * -N disables optimizations and -l disables inlining. SDKs with pattern-based caching apply them
   * to all packages via "all="; otherwise -a is added only when transitive packages must be
   * rebuilt. Non-debug runs add nothing.
   */
  public @NonNls String @NotNull [] getAdditionalBuildParams() {
    //noinspection SpellCheckingInspection
    if (isDebug()) {
      GoSdk sdk = GoSdkService.getInstance(myEnvironment.getProject()).getSdk(myModule);
      if (sdk.supportsPatternBasedCachingStrategy()) {
        return new String[]{"-gcflags", "all=-N -l"};
      }

      if (DlvSettings.getInstance().getRebuildTransitivePackages() && sdk.requiredTransitivePackagesRebuildOnDebug()) {
        return new String[]{"-gcflags", "-N -l", "-a"};
      }
      return new String[]{"-gcflags", "-N -l"};
    }
    else {
      return ArrayUtil.EMPTY_STRING_ARRAY;
    }
  }

  public void setOutputFilePath(@NotNull Supplier<String> outputFilePath) {
    // Memoized so the supplier is evaluated once and startProcess's repeated get calls see the
    // same value.
    myOutputFilePath = Suppliers.memoize(outputFilePath::get);
  }

  public void setOutputFilePath(@Nullable String outputFilePath) {
    setOutputFilePath(Suppliers.ofInstance(outputFilePath));
  }

  public void setHistoryProcessHandler(@Nullable GoHistoryProcessListener historyProcessHandler) {
    myHistoryProcessHandler = historyProcessHandler;
  }

  /**
   * Resolved and bound to a free port only once; failures are logged and rethrown as
   * ExecutionException with a user-facing message.
   */
  @Override
  public @NotNull InetSocketAddress getDebugServerAddress() throws ExecutionException {
    if (myDebugAddress == null) {
      try {
        InetAddress localhost = resolveLocalAddress();
        myDebugAddress = new InetSocketAddress(localhost, NetUtils.findAvailableSocketPort());
      }
      catch (UnknownHostException e) {
        DlvVm.LOG.warn("Cannot resolve localhost", e);
        throw new ExecutionException(GoBundle.message("go.debugger.cannot.resolve.localhost"), e);
      }
      catch (IOException e) {
        DlvVm.LOG.warn("Cannot find free port", e);
        throw new ExecutionException(GoBundle.message("go.debugger.cannot.find.free.port"), e);
      }
    }
    return myDebugAddress;
  }

  /**
   * A failure to get the target request counts as no request; IPv6 is preferred only for a WSL
   * target with the registry flag enabled.
   */
  private InetAddress resolveLocalAddress() throws UnknownHostException {
    TargetEnvironmentRequest runner;
    try {
      runner = getTargetEnvironmentRequest();
    }
    catch (ExecutionException ignored) {
      runner = null;
    }
    boolean preferIpv6 =
      runner instanceof WslTargetEnvironmentRequest && Registry.is("go.debugger.prefer.ipv6.for.wsl.run.target");

    return GoRunUtil.resolveLocalAddress(preferIpv6);
  }

  public void setCompilationExitCode(int compilationExitCode) {
    myCompilationExitCode = compilationExitCode;
  }

  /**
   * The filter is added only when the build directory differs from the configured working
   * directory, using the build directory's URL; the work is done on the UI thread before the
   * history listener is applied.
   */
  @Override
  protected @Nullable ConsoleView createConsole(@NotNull Executor executor, @NotNull ProcessHandler processHandler)
    throws ExecutionException {
    ConsoleView console = createConsoleInner(executor, processHandler);
    if (myHistoryProcessHandler != null && console != null) {
      UIUtil.invokeLaterIfNeeded(() -> {
        String buildingWorkingDirectory = getBuildingWorkingDirectory();
        if (!buildingWorkingDirectory.equals(myConfiguration.getWorkingDirectory())) {
          String url = VfsUtilCore.pathToUrl(buildingWorkingDirectory);
          console.addMessageFilter(new GoConsoleFilter(myConfiguration.getProject(), myModule, url));
        }
        myHistoryProcessHandler.apply(console);
      });
    }
    return console;
  }

  /**
   * -coverpkg is added only when the SDK supports multi-package coverage and at least one content
   * root yields a pattern; -covermode=atomic is always added.
   */
  protected GoExecutor addCommonCoverageFlags(GoExecutor executor) {
    if (GoSdkService.getInstance(myEnvironment.getProject()).getSdk(myModule).supportsMultiPackageCoverage()) {
      String workingDirectory = getBuildingWorkingDirectory();
      String packages = getCoverPkgString(workingDirectory);
      if (!packages.isEmpty()) {
        executor.withParameters("-coverpkg=" + packages);
      }
    }
    return executor.withParameters("-covermode=atomic");
  }

  /**
   * PACKAGE picks the package directory closest to the working directory, FILE uses the parent of
   * the first file if it exists locally, and DIRECTORY uses the configured path; the first two
   * fall back to the working directory.
   */
  public @NotNull String getBuildingWorkingDirectory() {
    String directoryPath;
    switch (myConfiguration.getKind()) {
      case PACKAGE:
        Optional<VirtualFile> firstDirectory = StreamEx.of(myConfiguration.getContextPackages()).flatCollection(GoPackage::getDirectories)
          .min(new GoPathProximityComparator(myConfiguration.getWorkingDirectory()));
        directoryPath = firstDirectory.isPresent() ? firstDirectory.get().getPath() : myConfiguration.getWorkingDirectory();
        break;
      case FILE:
        String firstFilePath = ContainerUtil.getFirstItem(myConfiguration.getFilePaths());
        VirtualFile file = firstFilePath != null ? LocalFileSystem.getInstance().findFileByPath(firstFilePath) : null;
        directoryPath = file != null && file.getParent() != null ? file.getParent().getPath() : myConfiguration.getWorkingDirectory();
        break;
      case DIRECTORY:
        directoryPath = myConfiguration.getDirectoryPath();
        break;
      default:
        throw new IllegalStateException("Unknown kind: " + myConfiguration.getKind());
    }
    return directoryPath;
  }

  /**
   * Hook for subclasses; createConsole adds the history and filter handling around whatever it
   * returns.
   */
  protected @Nullable ConsoleView createConsoleInner(@NotNull Executor executor, @NotNull ProcessHandler processHandler)
    throws ExecutionException {
    return super.createConsole(executor, processHandler);
  }

  /**
   * A buildable configuration is not run when the build failed, it is not runnable, there is no
   * output path, or the output file is not executable; a no-op handler then reports the
   * compilation exit code instead.
   */
  @Override
  public @NotNull ProcessHandler startProcess() throws ExecutionException {
    ProcessHandler processHandler;
    if (isBuildable() && (myCompilationExitCode != 0 || !myConfiguration.isRunnable() ||
                          myOutputFilePath.get() == null || !new File(Objects.requireNonNull(myOutputFilePath.get())).canExecute())) {
      processHandler = new GoNopProcessHandler(myCompilationExitCode);
      String message = "\n" + GoBundle.message("go.execution.compilation.finished.with.exit.code") + "\n";

      // The extra hint appears only when the build succeeded and a path exists, i.e. the binary
      // itself could not be executed.
      if (myCompilationExitCode == 0 && myConfiguration.isRunnable() && myOutputFilePath.get() != null) {
        //noinspection SpellCheckingInspection
        message += "\n" + GoBundle.message("go.execution.compiled.binary.cannot.be.executed") + "\n";
      }
      if (myCompilationExitCode == 0 && myConfiguration.isRunnable()) {
        LOG.debug("Build result had not been downloaded from target: ");
      }
      ProcessTerminatedListener.attach(processHandler, myConfiguration.getProject(), message);
    }
    else {
      processHandler = super.startProcess();
    }
    // Attached in both branches: stderr reporting an lldb-server launch failure triggers an
    // install hint, and termination after a failed build triggers the build-failed notification.
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        String text = event.getText();
        if (text == null) return;

        if (outputType == ProcessOutputTypes.STDERR && text.startsWith("could not launch process") && text.contains("\"lldb-server\"")) {
          show();
        }
      }

      @Override
      public void processTerminated(@NotNull ProcessEvent event) {
        if (myCompilationExitCode != 0) {
          showBuildFailedNotification();
        }
      }
    });
    return processHandler;
  }

  /**
   * Posted to the UI thread and skipped if the project was disposed meanwhile; uses the debug
   * group when debugging, otherwise the execution group.
   */
  private void showBuildFailedNotification() {
    ApplicationManager.getApplication().invokeLater(() -> {
      Project project = myEnvironment.getProject();
      if (!project.isDisposed()) {
        NotificationGroup notificationGroup = isDebug() ? GoNotifications.getDebugGroup() : GoNotifications.getExecutionGroup();
        GoRunUtil.showNotification(GoBundle.message("go.execution.compilation.failed.notification.title"), "", NotificationType.ERROR,
                                   notificationGroup, project);
      }
    });
  }

  private void show() {
    ApplicationManager.getApplication().invokeLater(() -> {
      Project project = myEnvironment.getProject();
      if (!project.isDisposed()) {
        GoRunUtil.showNotification("", GoBundle.message("go.execution.install.lldb.notification.text"), NotificationType.ERROR,
                                   GoNotifications.getDebugGroup(), project);
      }
    });
  }

  /**
   * When debugging with a binary, Delve runs "exec <binary> --" so later parameters go to the
   * program; otherwise the normal runner starts the binary with Go env output hidden. sudo applies
   * only if requested and the elevation service is available.
   */
  @Override
  protected GoExecutor createRunExecutor() throws ExecutionException {
    GoCommandLineParameter builtExePath = compiledExePathParameter();
    GoExecutor executor = isDebug() && builtExePath != null
                          ? createDelveExecutor()
                            .withParameters(GoCommandLineParameter.string("exec"), builtExePath, GoCommandLineParameter.string("--"))
                          : super.createRunExecutor()
                            .showGoEnvVariables(false)
                            .withExePath(builtExePath);

    boolean isElevationServiceAvailable = ElevationService.getInstance().isAvailable();

    return myConfiguration.isRunWithSudo() && isElevationServiceAvailable ? executor.withSudo() : executor;
  }

  /**
   * Null without an output path; a WSL target maps the path through executablePath, while other
   * targets, or a failure to get the request, use the compiled-executables volume path.
   */
  @ApiStatus.Internal
  @VisibleForTesting
  public @Nullable GoCommandLineParameter compiledExePathParameter() {
    String outputPath = myOutputFilePath.get();
    if (outputPath == null) {
      return null;
    }

    GoCommandLineParameter defaultExePath = GoCommandLineParameter.path(outputPath)
      .withVolumeDescriptor(GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME);

    try {
      TargetEnvironmentRequest request = getTargetEnvironmentRequest();
      if (!(request instanceof WslTargetEnvironmentRequest)) {
        return defaultExePath;
      }

      return executablePath(outputPath, request);
    }
    catch (ExecutionException e) {
      LOG.debug("Failed to get target environment request for build output", e);
      return defaultExePath;
    }
  }

  @TestOnly
  public GoExecutor createRunExecutorTestAccessor() throws ExecutionException {
    return createRunExecutor();
  }

  /**
   * Narrows the parent's result to non-null, failing with a NullPointerException if there is no
   * module.
   */
  @Override
  public @NotNull Module getModule() {
    return Objects.requireNonNull(super.getModule());
  }
}
