/*
 * Builds, launches and attaches a console to a Go program or Delve debug process for a run
 * configuration, either locally or on a run target such as WSL. startProcess gets a GoExecutor
 * from createRunExecutor, which layers macro-expanded parameters, the custom environment, the
 * working directory and extension patchers onto a common executor. It then prepares the target
 * environment, creates the process and wraps it in a killable handler, and attaches a termination
 * message, extensions and listeners. execute pairs that handler with a filtered console. For
 * debugging, createDelveExecutor adds headless Delve flags and a listen parameter that requests a
 * port from the target, and getDebugClientAddress later turns that port into the address the IDE
 * connects to.
 */
package com.selradex.execution;

import com.selradex.dlv.DlvDebugProcess;
import com.selradex.execution.extension.GoConsoleDecorator;
import com.selradex.execution.extension.GoRunConfigurationExtensionsManager;
import com.selradex.execution.target.GoCommandLineSetup;
import com.selradex.i18n.GoBundle;
import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoLocalEnvironmentRequest;
import com.intellij.execution.DefaultExecutionResult;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.filters.Filter;
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.impl.ConsoleViewUtil;
import com.intellij.execution.process.KillableColoredProcessHandler;
import com.intellij.execution.process.KillableProcessHandler;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessTerminatedListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.target.RunTargetsEnabled;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentConfigurations;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetEnvironmentsManager;
import com.intellij.execution.target.TargetedCommandLine;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest;
import com.intellij.execution.target.value.TargetValue;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.util.ProgramParametersConfigurator;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.execution.wsl.WslPath;
import com.intellij.execution.wsl.target.WslTargetEnvironmentRequest;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.psi.search.ExecutionSearchScopes;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.terminal.TerminalExecutionConsole;
import com.intellij.util.EnvironmentUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.SystemProperties;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread;
import com.intellij.util.concurrency.annotations.RequiresReadLock;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.io.BaseOutputReader;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/**
 * Generic over the configuration type. Subclasses turn on debugging by overriding
 * getDebugServerAddress, which returns null here. User data is held in a separate
 * UserDataHolderBase rather than inherited.
 */
public abstract class GoRunningState<T extends GoRunConfigurationBase<?>> implements RunProfileState, UserDataHolder {
  private static final Logger LOG = Logger.getInstance(GoRunningState.class);
  @Nullable protected final Module myModule;
  @NotNull protected final ExecutionEnvironment myEnvironment;
  /**
   * Copy-on-write list, so adding while startProcess iterates is allowed. Each handler gets only
   * the listeners present when startProcess reaches its forEach, so later additions miss that
   * handler.
   */
  @NotNull private final List<ProcessListener> myProcessListeners = ContainerUtil.createLockFreeCopyOnWriteList();
  /**
   * Stays null until DebugListenParameter.prepare stores the port requested from the target;
   * getDebugClientAddress and the listen value read it afterwards. It is volatile because the
   * writer and the readers are different code paths.
   */
  @Nullable private volatile TargetValue<Integer> myDebugPortValue;
  private final UserDataHolderBase myUserData = new UserDataHolderBase();
  /**
   * Wraps the execution search scope so it is computed on first use or by prepareStateInBGT, not
   * in the constructor.
   */
  private final @NotNull GoLazyDelegatingSearchScope myExecutionScope;
  
  public @NotNull T getConfiguration() {
    return myConfiguration;
  }

  protected final @NotNull T myConfiguration;

  public GoRunningState(@NotNull ExecutionEnvironment env, @Nullable Module module, @NotNull T configuration) {
    myEnvironment = env;
    myModule = module;
    myConfiguration = configuration;
    Project project = myConfiguration.getProject();
    // The supplier captures the project and environment; nothing is computed until the lazy scope
    // asks for it.
    myExecutionScope = new GoLazyDelegatingSearchScope(project, 
                                                       () -> ExecutionSearchScopes.executionScope(project, myEnvironment.getRunProfile()));
  }

  /**
   * Two executor ids count as debug: "Debug" and "DlvRecordAndDebug". The second also makes
   * createDelveExecutor add the rr backend.
   */
  public boolean isDebug() {
    return "Debug".equals(myEnvironment.getExecutor().getId()) ||
           "DlvRecordAndDebug".equals(myEnvironment.getExecutor().getId());
  }

  public @Nullable Module getModule() {
    return myModule;
  }

  @Override
  public @NotNull ExecutionResult execute(@NotNull Executor executor, @NotNull ProgramRunner runner) throws ExecutionException {
    // Starts the process first, so any failure in startProcess throws before a console is created.
    return execute(executor, runner, startProcess());
  }

  public @NotNull ExecutionResult execute(@NotNull Executor executor,
                                          @NotNull ProgramRunner<?> runner,
                                          @NotNull ProcessHandler processHandler) throws ExecutionException {
    // createConsole carries no NotNull contract. When an override returns null, the result holds
    // only the handler, with no filters or attachment.
    ConsoleView console = createConsole(executor, processHandler);
    if (console != null) {
      // The decorator may return a different console, so the filters below go onto whatever it
      // returns.
      console = GoConsoleDecorator.decorate(console, myConfiguration, executor);
      Project project = myConfiguration.getProject();
      console.addMessageFilter(new GoConsoleFilter(project, myModule, myConfiguration.getWorkingDirectoryUrl()));
      // The Go-specific filter is added before the platform filters, which use the lazy execution
      // scope rather than computing a new one.
      for (Filter filter : ConsoleViewUtil.computeConsoleFilters(project, console, getSearchScope())) {
        console.addMessageFilter(filter);
      }
      // Attaching comes last, so every filter is in place before any process output reaches the
      // console.
      console.attachToProcess(processHandler);
    }
    return new DefaultExecutionResult(console, processHandler);
  }

  public boolean isRemoteDebug() {
    try {
      // True whenever any target request exists, including one from the default target provider. A
      // failing lookup, such as a named target that no longer exists, yields false instead of
      // throwing.
      return getTargetEnvironmentRequest() != null;
    }
    catch (ExecutionException e) {
      return false;
    }
  }

  /**
   * @deprecated use {@link #getDebugServerAddress()} instead
   */
  @Deprecated(forRemoval = true)
  public @Nullable InetSocketAddress getDebugAddress() {
    try {
      // Same result as getDebugServerAddress, but an ExecutionException becomes null.
      return getDebugServerAddress();
    }
    catch (ExecutionException e) {
      return null;
    }
  }

  /**
   * Dlv server address to which a debugger client must connect.
   *
   * @return server address.
   */
  public @Nullable InetSocketAddress getDebugServerAddress() throws ExecutionException {
    // Null means no Delve server. In that case createDelveExecutor throws and
    // getDebugClientAddress resolves to null.
    return null;
  }

  /**
   * Returns a promise which is resolved when network address to which a debugger client must connect to the Dlv server from
   * the host where IDE is run. If no debug port was requested, the promise is resolved immediately.
   */
  public @NotNull org.jetbrains.concurrency.Promise<InetSocketAddress> getDebugClientAddress() throws ExecutionException {
    InetSocketAddress serverAddress = getDebugServerAddress();
    if (serverAddress == null) {
      return Promises.resolvedPromise(null);
    }
    if (myDebugPortValue == null) {
      return Promises.resolvedPromise(serverAddress);
    }
    return Objects.requireNonNull(myDebugPortValue).getLocalValue().thenAsync(localPort -> {
      // A null local port means the forwarding gave no host-side port, so the promise resolves to
      // null instead of building an address.
      if (localPort != null) {
        return getIpAddress(serverAddress).then(address -> new InetSocketAddress(address, localPort.intValue()));
      }
      else {
        return Promises.resolvedPromise(null);
      }
    });
  }

  /**
   * Returns Delve's own address unless the registry flag is on and the target is WSL version 2 or
   * later. In that case the distribution's IP is looked up asynchronously.
   */
  private @NotNull Promise<InetAddress> getIpAddress(@NotNull InetSocketAddress delveAddress) {
    InetAddress defaultAddress = delveAddress.getAddress();
    if (!Registry.is("go.debugger.use.internal.wsl.ip")) {
      return Promises.resolvedPromise(defaultAddress);
    }
    try {
      TargetEnvironmentRequest request = getTargetEnvironmentRequest();
      if (request instanceof WslTargetEnvironmentRequest) {
        WSLDistribution wsl = ((WslTargetEnvironmentRequest)request).getConfiguration().getDistribution();
        // A WSL request without a distribution falls back to the Delve address and only logs a
        // warning.
        if (wsl == null) {
          LOG.warn("Failed to get wsl distribution");
          return Promises.resolvedPromise(defaultAddress);
        }
        int version = wsl.getVersion();
        // Version 1 keeps the Delve address; only later versions go on to the IP lookup.
        if (version == 1) {
          return Promises.resolvedPromise(defaultAddress);
        }

        AsyncPromise<InetAddress> ipPromise = new AsyncPromise<>();
        //noinspection ThreadingModuleOverload
        ApplicationManager.getApplication().executeOnPooledThread(() -> {
          WSLDistribution newWsl = new WSLDistribution(wsl.getMsId());
          InetAddress address = newWsl.getWslIpAddress();
          ipPromise.setResult(address);
        });
        return ipPromise;
      }
    }
    catch (ExecutionException e) {
      // A failing target lookup is logged and falls through to the Delve address below.
      LOG.warn("Failed to get target environment request", e);
    }
    return Promises.resolvedPromise(defaultAddress);
  }

  /**
   * Call before startProcess; listeners added later are not attached to a handler that already
   * exists.
   */
  public void addProcessListener(@NotNull ProcessListener listener) {
    myProcessListeners.add(listener);
  }

  protected ConsoleView createConsole(@NotNull Executor executor, @NotNull ProcessHandler processHandler) throws ExecutionException {
    Project project = myEnvironment.getProject();
    // Handlers that the terminal console accepts get a terminal view with Enter sending its
    // default code. Others get a plain ConsoleViewImpl (not a viewer, no predefined filters)
    // scoped to a freshly computed execution scope.
    if (TerminalExecutionConsole.isAcceptable(processHandler)) {
      return new TerminalExecutionConsole(project, processHandler).withEnterKeyDefaultCodeEnabled(true);
    }
    final GlobalSearchScope searchScope = ExecutionSearchScopes.executionScope(project, myEnvironment.getRunProfile());
    return new ConsoleViewImpl(project, searchScope, false, false);
  }

  public @NotNull ProcessHandler startProcess() throws ExecutionException {
    // Parameters are macro-expanded before being handed to the executor.
    GoExecutor executor = createRunExecutor().withParameterString(getRunParameters());
    TargetEnvironmentRequest request = executor.getTargetEnvironmentRequest();
    // Sudo is honoured only for WSL targets; on other targets the flag has no effect here.
    if (myConfiguration.isRunWithSudo() && request instanceof WslTargetEnvironmentRequest) {
      ((WslTargetEnvironmentRequest)request).getWslOptions().setSudo(true);
    }
    // When no progress indicator is current, an empty one stands in, so the calls below always get
    // a non-null indicator.
    ProgressIndicator indicator = ObjectUtils.notNull(ProgressManager.getInstance().getProgressIndicator(), new EmptyProgressIndicator());
    // The target environment is prepared from the request before the command line is built, and
    // the process is then created inside that environment.
    TargetEnvironment environment = executor.prepareRemoteEnvironment(request, indicator);
    TargetedCommandLineBuilder commandLineBuilder = executor.createCommandLine(request);
    TargetedCommandLine commandLine = commandLineBuilder.build();
    Process process = environment.createProcess(commandLine, indicator);
    // The presentation is the handler's command text. The colored handler appends a " #gosetup"
    // marker to it.
    String commandRepresentation = commandLine.getCommandPresentation(environment);
  
    // Captured here so that startNotify can print the variables the command line was built with.
    Map<String, String> environmentVariables = commandLine.getEnvironmentVariables();
    ProcessHandler handler;
    // Console-mode local environments and command lines without PTY options get the colored
    // handler with mostly-silent reader options. PTY command lines get a plain killable handler
    // using terminal PTY reader options.
    if (useColoredHandler(environment, commandLine)) {
      handler = new KillableColoredProcessHandler(process, commandRepresentation + " #gosetup", commandLine.getCharset()) {
        @Override
        public void startNotify() {
          // The environment is printed through this handler before super.startNotify, so it
          // appears ahead of the program's output.
          if (executor.isShowGoEnvVariables()) {
            GoRunUtil.printGoEnvVariables(myConfiguration.getProject(), environmentVariables, this);
          }
          super.startNotify();
        }
  
        @Override
        protected BaseOutputReader.@NotNull Options readerOptions() {
          return BaseOutputReader.Options.forMostlySilentProcess();
        }
      };
    }
    else {
      handler = new KillableProcessHandler(process, commandRepresentation, commandLine.getCharset()) {
        @Override
        public void startNotify() {
          if (executor.isShowGoEnvVariables()) {
            GoRunUtil.printGoEnvVariables(myConfiguration.getProject(), environmentVariables, this);
          }
          super.startNotify();
        }
  
        @Override
        protected BaseOutputReader.@NotNull Options readerOptions() {
          return BaseOutputReader.Options.forTerminalPtyProcess();
        }
      };
    }
    // ProcessTerminatedListener replaces $EXIT_CODE$ with the real exit code when the process
    // ends, and the message uses the debugger or application name.
    ProcessTerminatedListener.attach(handler, myConfiguration.getProject(), 
                                     "\n" + GoBundle.message("go.execution.process.finished.with.exit.code", getProcessName(), "$EXIT_CODE$") + "\n");
    // Extensions attach first; then come the runtime errors listener and all registered listeners,
    // in that order. The cast is valid because both branches build KillableProcessHandler
    // subclasses.
    GoRunConfigurationExtensionsManager.getInstance().attachExtensionsToProcess(myConfiguration, handler, myEnvironment.getRunnerSettings());

    ((KillableProcessHandler)handler).addProcessListener(getRuntimeErrorsListener());
    myProcessListeners.forEach(it -> handler.addProcessListener(it));
    return handler;
  }

  protected @NotNull String getRunParameters() {
    // Expands macros in the configured parameter string; subclasses may override it to supply
    // other parameters.
    return ProgramParametersConfigurator.expandMacros(myConfiguration.getParams());
  }

  protected @NotNull @Nls String getProcessName() {
    return isDebug() ? GoBundle.message("go.execution.debugger.process.name") : GoBundle.message("go.execution.application.process.name");
  }
  
  protected GoExecutor createRunExecutor() throws ExecutionException {
    // Run launches are patched as CommandLineType.RUN.
    return patchCommandLine(createCommonExecutor(), CommandLineType.RUN);
  }
  
  /**
   * Registers three patchers: one for the executor, one for the plain command line and one for the
   * targeted command line. Each delegates to the extensions manager with the same configuration,
   * runner settings, runner id, this state and type. As lambdas, they consult extensions only when
   * the executor invokes them.
   */
  protected @NotNull GoExecutor patchCommandLine(@NotNull GoExecutor executor, @NotNull CommandLineType commandLineType) {
    return executor
      .withExecutorPatcher(() -> GoRunConfigurationExtensionsManager.getInstance()
        .patchExecutor(myConfiguration, myEnvironment.getRunnerSettings(), executor, myEnvironment.getRunner().getRunnerId(), this,
                       commandLineType))
      .withCommandLinePatcher(commandLine -> GoRunConfigurationExtensionsManager
        .getInstance().patchCommandLine(myConfiguration, myEnvironment.getRunnerSettings(), commandLine, myEnvironment.getRunner().getRunnerId(), 
                                        this, commandLineType))
      .withTargetedCommandLinePatcher(commandLine -> GoRunConfigurationExtensionsManager
        .getInstance().patchCommandLine(myConfiguration, myEnvironment.getRunnerSettings(), commandLine, myEnvironment.getRunner().getRunnerId(), 
                                        this, commandLineType));
  }

  protected @NotNull GoExecutor createCommonExecutor() throws ExecutionException {
    // The custom environment is copied before parent-environment occurrences are inlined, so the
    // configuration's own map is never modified.
    Map<String, String> environment = new LinkedHashMap<>(myConfiguration.getCustomEnvironment());
    EnvironmentUtil.inlineParentOccurrences(environment);
    // getTargetEnvironmentRequest can throw here when a named target is missing, which aborts
    // executor creation.
    return GoExecutor.in(myConfiguration.getProject(), myModule)
      .withTargetEnvironmentRequest(getTargetEnvironmentRequest())
      .withWorkDirectory(myConfiguration.getWorkingDirectory())
      .withUserDefinedEnvironment(environment)
      .withPassParentEnvironment(myConfiguration.isPassParentEnvironment());
  }

  protected @NotNull GoExecutor createDelveExecutor() throws ExecutionException {
    // Delve needs a concrete server address; without an override of getDebugServerAddress this
    // throws, naming the concrete state class.
    var address = getDebugServerAddress();
    if (address == null) {
      throw new ExecutionException(GoBundle.message("go.execution.unknown.target.delve.socket.error", this.getClass().getSimpleName()));
    }

    // Delve is patched as a RUN command line, like a normal launch.
    GoExecutor executor = patchCommandLine(createCommonExecutor(), CommandLineType.RUN);
    TargetEnvironmentRequest environmentRequest = executor.getTargetEnvironmentRequest();

    // Check that Dlv is available before running it.
    File dlv = GoRunUtil.dlv(environmentRequest);
    // The error names the target OS and architecture only when both are known; otherwise a generic
    // message is used.
    if (!dlv.exists()) {
      String os = GoRunUtil.getTargetPlatform(environmentRequest);
      String arch = GoRunUtil.getTargetArch(environmentRequest);
      throw new ExecutionException(
        os != null && arch != null
        ? GoBundle.message("go.execution.dlv.not.found.for", os, arch)
        : GoBundle.message("go.execution.dlv.not.found.for.target.platform"));
    }

    // make sure the Delve binary is executable
    if (dlv.exists() && !dlv.canExecute()) {
      //noinspection ResultOfMethodCallIgnored
      dlv.setExecutable(true, false);
    }

    // Logged at info level, and extended below when a non-bundled Delve is used.
    @NonNls String startDelveMessage = "Start Delve debug process";

    String delvePath = dlv.getAbsolutePath();
    // Only local targets with a Delve that differs from the bundled one are reported as custom.
    // The path is stored in the environment's user data under the debug process's key.
    if (environmentRequest instanceof LocalTargetEnvironmentRequest &&
        !FileUtil.filesEqual(dlv, GoRunUtil.getBundledDlv(null))) {
      startDelveMessage += ", custom Delve path: " + delvePath;
      myEnvironment.putUserData(DlvDebugProcess.CUSTOM_DELVE_PATH_KEY, delvePath);
    }
    LOG.info(startDelveMessage);

    // Environment printing is turned off for Delve. The executable path is mapped for WSL, and the
    // listen parameter is resolved per target. The fixed flags run a headless API-v2 server
    // without the Go version check or the same-user restriction.
    executor.showGoEnvVariables(false)
      .withExePath(executablePath(delvePath, environmentRequest))
      .withParameters(new DebugListenParameter(address))
      .withParameters("--headless=true", "--api-version=2", "--check-go-version=false", "--only-same-user=false");

    // The record-and-debug executor forces the rr backend. Otherwise the dlv.native.backend system
    // property selects the native backend, and by default no backend flag is passed.
    if ("DlvRecordAndDebug".equals(myEnvironment.getExecutor().getId())) {
      executor.withParameters("--backend=rr");
    }
    else if (SystemProperties.getBooleanProperty("dlv.native.backend", false)) {
      executor.withParameters("--backend=native");
    }

    return executor;
  }

  /**
   * Returns a parameter for dlv backend command line. The default is to map path to local target.
   * In case of wsl target, map path to wsl target as dlv is executed in wsl.
   *
   * @param localPath path to dlv.
   * @param environmentRequest target on which dlv will be started.
   * @return proper command line parameter for dlv backend path.
   */
  @ApiStatus.Internal
  @VisibleForTesting
  public static @NotNull GoCommandLineParameter executablePath(@NotNull String localPath,
                                                               @Nullable TargetEnvironmentRequest environmentRequest) {
    // Falls back to the plain local path for non-WSL targets, for a WSL request without a
    // distribution, when mapping yields null, or when mapping throws. Only a successful mapping
    // yields a parameter carrying both the local and the Linux path.
    if (!(environmentRequest instanceof WslTargetEnvironmentRequest request)) {
      return GoCommandLineParameter.path(localPath);
    }
    WSLDistribution targetWsl = request.getConfiguration().getDistribution();
    if (targetWsl == null) {
      return GoCommandLineParameter.path(localPath);
    }
    try {
      String wslPath = getWslPath(targetWsl, localPath);
      return wslPath != null ? GoCommandLineParameter.wslPath(localPath, wslPath) : GoCommandLineParameter.path(localPath);
    }
    catch (ProcessCanceledException e) {
      // Cancellation is a RuntimeException too, so it is rethrown before the generic catch can
      // swallow it.
      throw e;
    }
    catch (RuntimeException e) {
      LOG.debug("Failed to map path to WSL target: " + localPath, e);
      return GoCommandLineParameter.path(localPath);
    }
  }
  
  private static @Nullable String getWslPath(@NotNull WSLDistribution targetWsl, @NotNull String localPath) {
    // A WSL UNC path maps to its Linux path only when it belongs to the target distribution; a
    // path from another distribution yields null. Any other path is converted by the target
    // distribution itself.
    WslPath wslPath = WslPath.parseWindowsUncPath(localPath);
    if (wslPath != null) {
      return Objects.equals(wslPath.getDistribution(), targetWsl) ? wslPath.getLinuxPath() : null;
    }
    return targetWsl.getWslPath(Path.of(localPath));
  }

  protected @NotNull ProcessListener getRuntimeErrorsListener() {
    return new GoRuntimeErrorsListener(myConfiguration.getProject(), true);
  }

  /**
   * Produces Delve's --listen argument. prepare must run before toValue's promises are used,
   * because they require the port value that prepare stores in the outer field.
   */
  private class DebugListenParameter implements GoCommandLineParameter {
    private final InetSocketAddress myAddress;
    /**
     * Used on targets other than local and WSL, so Delve listens on every interface of the target.
     */
    private static final String ANY_IP = "0.0.0.0";
    private volatile String myTargetHost;

    DebugListenParameter(@NotNull InetSocketAddress address) {
      myAddress = address;
    }

    @Override
    public void prepare(@NotNull GoCommandLineSetup setup) {
      // Local and WSL targets keep the host of the configured address; every other target uses
      // ANY_IP.
      myTargetHost = setup.getRequest() instanceof LocalTargetEnvironmentRequest || setup.getRequest() instanceof WslTargetEnvironmentRequest
                 ? myAddress.getAddress().getHostAddress()
                 : ANY_IP;
      // The target may map the requested port, so both sides are kept as a TargetValue. Storing it
      // in the outer field is what lets getDebugClientAddress find the host-side port.
      myDebugPortValue = setup.requestPort(myAddress.getPort());
    }

    @Override
    public TargetValue<String> toValue() {
      return new TargetValue<>() {
        @Override
        public Promise<String> getLocalValue() {
          return Objects.requireNonNull(myDebugPortValue).getLocalValue().then(localPort -> listen("localhost", localPort));
        }

        @Override
        public Promise<String> getTargetValue() {
          return Objects.requireNonNull(myDebugPortValue).getTargetValue().then(targetPort -> listen(myTargetHost, targetPort));
        }
      };
    }

    @Override
    public @NotNull String toPresentableString() {
      // Shows the originally requested port, not the one the target may have assigned.
      return listen(myTargetHost, myAddress.getPort());
    }

    private static String listen(String host, Integer port) {
      return "--listen=" + host + ":" + port;
    }
  }

  @Override
  public @Nullable <V> V getUserData(@NotNull Key<V> key) {
    // User data lives in myUserData, separate from the execution environment's user data.
    return myUserData.getUserData(key);
  }

  @Override
  public <V> void putUserData(@NotNull Key<V> key, @Nullable V value) {
    myUserData.putUserData(key, value);
  }

  /**
   * Returns null when run targets are disabled. A named target yields a new request from its
   * configuration, and an unknown name throws. With no name, the default target provider decides,
   * and null means a plain local run. Each call builds a fresh request.
   */
  public @Nullable TargetEnvironmentRequest getTargetEnvironmentRequest() throws ExecutionException {
    if (!RunTargetsEnabled.get()) {
      return null;
    }

    Project project = myEnvironment.getProject();
    String targetName = TargetEnvironmentConfigurations.getEffectiveTargetName(myConfiguration, project);
    if (targetName != null) {
      TargetEnvironmentConfiguration config = getTargetManager().getTargets().findByName(targetName);
      if (config != null) {
        return config.createEnvironmentRequest(project);
      }
      throw new ExecutionException(GoBundle.message("go.execution.cannot.find.target.error", targetName));
    }
    else {
      TargetEnvironmentConfiguration env = DefaultTargetEnvironmentProvider.getDefaultTargetEnvironment(project, myModule);
      return env != null ? env.createEnvironmentRequest(project) : null;
    }
  }

  private @NotNull TargetEnvironmentsManager getTargetManager() {
    return TargetEnvironmentsManager.getInstance(myEnvironment.getProject());
  }

  private static boolean useColoredHandler(@NotNull TargetEnvironment environment, @NotNull TargetedCommandLine commandLine) {
    // Console-mode local environments always get the colored handler. Otherwise any PTY options
    // rule it out, and all remaining cases use it.
    if (environment instanceof GoLocalEnvironmentRequest.GoLocalRemoteEnvironment && ((GoLocalEnvironmentRequest.GoLocalRemoteEnvironment)environment).isConsoleMode()) {
      return true;
    }
    if (commandLine.getPtyOptions() != null) {
      return false;
    }
    return true;
  }

  /**
   * Prepare the state in a background thread with read access (read lock)
   * by initializing the lazy execution search scope.
   */
  @RequiresReadLock
  @RequiresBackgroundThread
  public void prepareStateInBGT() {
    // Only the background thread is checked at runtime; the read lock is stated by annotation
    // alone.
    ThreadingAssertions.assertBackgroundThread();
    myExecutionScope.initialize();
  }

  @NotNull
  private GlobalSearchScope getSearchScope() {
    // Returns the lazy scope itself, so console filters trigger its computation if
    // prepareStateInBGT has not already run.
    return myExecutionScope;
  }
  
  /**
   * Tells extension patchers which kind of command line they are patching; this class passes only
   * RUN.
   */
  public enum CommandLineType {
    BUILD, RUN;
  }
}
