/*
 * Runs a Go debug session in the platform's XDebugger framework by sending requests to a Delve
 * backend over a VmConnection. Every request goes through send(), which forwards it to the DlvVm
 * command processor, and each DebuggerState reply is passed to myStateConsumer to update the
 * session views. When the connection comes up, a one-time chain runs in this order: halt Delve,
 * check the Go version, read the recording and remote flags, build the path converter, then
 * register breakpoints and resume. Work that needs a stopped target goes through
 * pauseIfNeededAndProcess, which runs tasks one at a time and halts and later continues a running
 * target. myComplexCommandIsInProcess marks these multi-request sequences so user commands are
 * refused meanwhile, and stopAsync runs shutdown at most once, choosing to leave the target
 * running, detach, or kill it.
 */
package com.selradex.dlv;

import com.selradex.GoOsManager;
import com.selradex.dlv.attach.GoLocalAttachDebuggerRunner;
import com.selradex.dlv.breakpoint.DlvBreakpointProperties;
import com.selradex.dlv.breakpoint.DlvBreakpointType;
import com.selradex.dlv.breakpoint.DlvErrorBreakpointType;
import com.selradex.dlv.dump.DlvThreadDump;
import com.selradex.dlv.location.DlvPositionConverter;
import com.selradex.dlv.location.DlvPositionConverterFactory;
import com.selradex.dlv.protocol.DlvApi;
import com.selradex.dlv.protocol.DlvRequest;
import com.selradex.dlv.renderer.DlvValueRenderers;
import com.selradex.dlv.replay.DlvRecordAndReplayRunner;
import com.selradex.execution.DlvRemoteDebugDisconnectOption;
import com.selradex.execution.GoRemoteDebugConfigurationType;
import com.selradex.execution.GoRunConfigurationBase;
import com.selradex.execution.GoRunUtil;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoFile;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.statistics.GoDebuggerUsageCollector;
import com.intellij.codeWithMe.ClientId;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.process.OSProcessUtil;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.execution.ui.UIExperiment;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Anchor;
import com.intellij.openapi.actionSystem.Constraints;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DoNotAskOption;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.EnvironmentUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PathUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.io.socketConnection.ConnectionStatus;
import com.intellij.xdebugger.DefaultDebugProcessHandler;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.intellij.xdebugger.impl.XDebugSessionImpl;
import com.intellij.xdebugger.impl.XDebuggerManagerImpl;
import com.intellij.xdebugger.impl.ui.DebuggerUIUtil;
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PropertyResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;
import org.jetbrains.debugger.ProcessHandlerWrapper;
import org.jetbrains.debugger.RejectErrorReporter;
import org.jetbrains.debugger.ScriptExecutionStack;
import org.jetbrains.debugger.StepAction;
import org.jetbrains.debugger.Vm;
import org.jetbrains.debugger.connection.RemoteVmConnection;
import org.jetbrains.debugger.connection.VmConnection;

/**
 * The Disposable side matters for shutdown: stopAsync disposes this object and checks
 * Disposer.isDisposed first, so a second stop does nothing; dispose itself only drops the main
 * file location.
 */
@SuppressWarnings("UnstableApiUsage")
public final class DlvDebugProcess extends XDebugProcess implements Disposable {

  /**
   * Lowest Go version that still gets only a warning when the target is older than Delve's own
   * minimum; an older target gets an error and may stop the session in checkGoVersion.
   */
  public static final String MIN_SUPPORTED_GO_VERSION = "1.18";

  /**
   * User data on the ExecutionEnvironment. When it is set, a warning naming the custom path is
   * shown and the bundled-commit comparison in checkGoVersion is skipped.
   */
  public static final Key<String> CUSTOM_DELVE_PATH_KEY = Key.create("go.debugger.custom.delve.path");

  /**
   * requireNonNull makes class initialization fail if the constant above cannot be parsed, so the
   * later comparisons never see null.
   */
  private static final DlvGoVersion MIN_SUPPORTED_GO_VERSION_GOLAND = Objects.requireNonNull(DlvGoVersion.parse(MIN_SUPPORTED_GO_VERSION));

  /**
   * Link target embedded in the recording status message; the listener from
   * getCurrentStateHyperlinkListener compares the clicked link's description with it before
   * calling stopRecording.
   */
  @NonNls
  private static final String STOP_RECORDING_HREF = "#stoprecording";

  /**
   * Milliseconds stopAsync waits for the Delve process handler to finish after the connection is
   * closed.
   */
  private static final long KILL_DELAY_MS = 3000;
  /**
   * On macOS a plain "bad access" error from Delve is replaced by this text, and isErrorBreakpoint
   * treats a state carrying it as an error stop.
   */
  private static final String NIL_DEREFERENCE_ERROR = "bad access: nil dereference";
  /**
   * Page size for ListGoroutines while searching for one goroutine by id.
   */
  static final int DEFAULT_GOROUTINE_PACK_SIZE = 10000;
  /**
   * Default page size for thread dumps, kept smaller because each listed goroutine also costs one
   * Stacktrace request; a positive value from setGoroutineWithStackPackSize overrides it.
   */
  private static final int GOROUTINES_WITH_STACK_PACK_SIZE = 1000;
  private final DlvEditorsProvider myEditorsProvider = new DlvEditorsProvider();
  private final VmConnection<?> myConnection;

  @Nullable private final ExecutionResult myExecutionResult;
  private final DlvSmartStepIntoHandler mySmartStepIntoHandler;
  /**
   * A single handler for DlvBreakpointType; getBreakpointHandlers hides it once the connection is
   * disconnected, detached or failed.
   */
  private final XBreakpointHandler<?>[] myBreakpointHandlers = new XBreakpointHandler<?>[]{new MyBreakpointHandler()};

  /**
   * Flipped once by initBreakpointHandlersAndSetBreakpoints, so the init chain runs once even when
   * both the state listener and the direct check in checkCanInitBreakpoints reach it.
   */
  private final AtomicBoolean myBreakpointsInitiated = new AtomicBoolean();
  /**
   * Stays false until breakpoints are registered (or at once for a core dump). needToHalt returns
   * false while it is false, so registrations made during init are sent without halting.
   */
  private final AtomicBoolean myBreakpointsInitFinished = new AtomicBoolean();

  /**
   * True while a halt-work-continue sequence or another multi-request step runs;
   * checkCanPerformCommands refuses user commands while it is set.
   */
  final AtomicBoolean myComplexCommandIsInProcess = new AtomicBoolean();

  /**
   * While true, needToHalt returns false, so queued tasks run without halting the target first.
   */
  final AtomicBoolean myConsumingState = new AtomicBoolean();
  /**
   * Tail of the task queue used by pauseIfNeededAndProcess. Each new task swaps in its own promise
   * and starts when the previous one settles, so tasks run in call order. It starts resolved so
   * the first task runs at once.
   */
  private final AtomicReference<Promise<?>> myCommandInProgress = new AtomicReference<>(Promises.resolvedPromise());
  /**
   * Maps each registered IDE breakpoint to its Delve breakpoint id. Entries are added when
   * creation succeeds and removed on unregister, and clearBreakpoints reads them as well as
   * Delve's own list.
   */
  final Map<XBreakpoint<DlvBreakpointProperties>, Integer> myBreakpoints = new ConcurrentHashMap<>();
  /**
   * Set once by stopAsync; the connection-failure and unexpected-disconnect notifications are
   * suppressed after it is set.
   */
  private final AtomicBoolean myShutdownStarted = new AtomicBoolean();
  /**
   * When true, the position converter is always built, the multiclient and attached-process flags
   * are queried, the graceful interrupt path is skipped, and the disconnect choice may be asked.
   */
  private final boolean myRemote;
  /**
   * One permit, held for the whole of a thread dump. isThreadDumpInProgress checks whether it is
   * taken, and getThreadDump returns null instead of waiting for it.
   */
  private final Semaphore myThreadDumpSemaphore = new Semaphore(1);

  /**
   * Gives each dump a sequential name, 1, 2, 3, and so on.
   */
  private final AtomicInteger myThreadDumpCount = new AtomicInteger();

  private final String myUnknownFunctionName;
  /**
   * Last completed dump, handed to the next DlvThreadDump when it is built.
   */
  private final AtomicReference<DlvThreadDump> myLastDump = new AtomicReference<>();
  private final AtomicReference<DlvThreadDump> myLastSelectedDump = new AtomicReference<>();
  /**
   * Both flags come from the Recorded reply. A recording without a trace directory counts as a
   * core dump (see isCoreDump), and reverse execution needs the directory.
   */
  private volatile boolean myRecorded;
  private volatile boolean mySupportReverseExecution;

  /**
   * Queried only for remote sessions; for local ones they stay false.
   */
  private volatile boolean myMultiClient;
  private volatile boolean myAttachedToExistingProcess;

  /**
   * Null unless the session is remote or built with -trimpath. When set, it maps Delve paths to
   * local files in findFile and local files back to Delve paths in getDebuggerPath.
   */
  private volatile DlvPositionConverter myPositionConverter;
  /**
   * First location Delve reports for main.main during init, or null; getMainFile and
   * getMainPackageScope resolve it, and dispose clears it.
   */
  private volatile DlvApi.Location myMainFileLocation;
  private final DlvValueRenderers myRenderers = new DlvValueRenderers();
  volatile boolean myShowThreads;
  /**
   * Set when a Delve state reports that the target exited; halting, interrupting and thread dumps
   * are skipped after that.
   */
  volatile boolean myProcessExited;
  volatile DlvBreakpointReachedCallback myBreakpointReachedCallback;
  /**
   * True when the session was started by the record-and-replay runner. stopAsync then only
   * detaches, and the status line offers a stop-recording link.
   */
  volatile boolean myRecordingInProgress;
  /**
   * Address passed to connect, shown in the "connecting" status message.
   */
  private volatile InetSocketAddress myAddress;
  /**
   * -1 or any non-positive value means the default of 1000 from getGoroutineWithStackPackSize.
   */
  private volatile int myGoroutineWithStackPackSize = -1;
  private final DlvSymbolPrettier mySymbolPrettier;
  /**
   * Execution stack the user had selected when the session resumed. continueVm switches Delve to
   * it before stepping, then clears it.
   */
  private volatile DlvSuspendContext.DlvExecutionStack myStackSelectedInUi = null;
  /**
   * Target pid from the first State reply. 0 means unknown, and interruptProcessOrHaltDebugger
   * then only halts instead of sending an OS interrupt.
   */
  private volatile int myPid = 0;
  /**
   * Turns each DebuggerState into session updates; ClientId.decorateFunction keeps the client id
   * that was current when this process was created for every later call.
   */
  @NotNull private final Function<DlvApi.DebuggerState, Promise<Void>> myStateConsumer = ClientId.decorateFunction(new DlvDebugProcessClosure3(this));

  public DlvDebugProcess(@NotNull XDebugSession session, @NotNull VmConnection<?> connection, @Nullable ExecutionResult executionResult, boolean remote) {
    super(session);
    myConnection = connection;
    myExecutionResult = executionResult;
    mySmartStepIntoHandler = new DlvSmartStepIntoHandler(session);
    myRemote = remote;
    session.addSessionListener(new XDebugSessionListener() {
      @Override
      public void beforeSessionResume() {
        // Records the stack picked in the UI before the resume so the next step acts on that
        // goroutine rather than Delve's current one.
        saveStackSelectedInUi();
      }
    });
    // The recording flag and the force-step-into setting apply only to the platform's session
    // implementation; other session types skip both.
    if (session instanceof XDebugSessionImpl) {
      ExecutionEnvironment env = session.getExecutionEnvironment();
      if (env != null && env.getRunner() instanceof DlvRecordAndReplayRunner) {
        myRecordingInProgress = true;
      }
      ((XDebugSessionImpl)session).setForceStepIntoActionAllowed(false);
    }
    myUnknownFunctionName = GoBundle.message("go.debugger.unknown.function.name");
    mySymbolPrettier = new DlvSymbolPrettier(session);

    session.setPauseActionSupported(true);
  }

  public boolean isShowThreads() {
    return myShowThreads;
  }

  /**
   * Re-reads the state after the flag changes so the views are rebuilt in the new mode.
   */
  public void setShowThreads(boolean showThreads) {
    myShowThreads = showThreads;
    consumeDebuggerState();
  }

  /**
   * Fetches the current state from Delve and pushes it through the state consumer; a failure is
   * only logged.
   */
  private void consumeDebuggerState() {
    send(new DlvRequest.State())
      .thenAsync(state -> consumeDebuggerState(state))
      .onError(DlvVm.LOG::info);
  }

  @NotNull
  @SuppressWarnings("WeakerAccess")
  Promise<Void> consumeDebuggerState(@NotNull DlvApi.DebuggerState state) {
    // Wrapping the state in a resolved promise lets the consumer's own promise be returned, so
    // callers can wait until the views are updated.
    return Objects.requireNonNull(Promises.resolvedPromise(state).thenAsync(myStateConsumer::apply));
  }

  @NotNull
  Promise<Void> consumeStateWithError(@NotNull String message) {
    // Re-reads the state and stores message as its err before consuming it, so the session shows
    // the failure as if Delve had stopped with that error. send uses it for failed breakpoint
    // conditions and the macOS bad-access case.
    return Objects.requireNonNull(send(new DlvRequest.State())
                                    .thenAsync(s -> {
                                      s.err = message;
                                      return consumeDebuggerState(s);
                                    }));
  }

  @Nullable
  public VirtualFile findFile(@Nullable DlvApi.Location location) {
    return findFile(location != null ? location.file : null);
  }

  /**
   * The converter, when present, decides alone, even if it returns null. Otherwise the path is
   * tried as a local file. On Windows a final fallback replaces "c:/go" case-insensitively with
   * the SDK home URL, so "C:/Go/src/fmt/print.go" becomes the SDK home URL followed by
   * "/src/fmt/print.go".
   */
  @Nullable
  public VirtualFile findFile(@Nullable String remotePath) {
    if (StringUtil.isEmpty(remotePath)) {
      return null;
    }

    if (myPositionConverter != null) {
      return myPositionConverter.toLocalFile(remotePath);
    }

    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(remotePath);
    if (file != null) {
      return file;
    }

    if (GoOsManager.isWindows()) {
      Project project = getSession().getProject();
      // A disposed project gets GoSdk.NULL instead of a call to the SDK service.
      GoSdk sdk = project.isDisposed() ? GoSdk.NULL : GoSdkService.getInstance(project).getSdk(DlvUtil.getModule(getSession()));
      if (sdk.isValid()) {
        String newUrl = StringUtil.replaceIgnoreCase(remotePath, "c:/go", sdk.getHomeUrl());
        return VirtualFileManager.getInstance().findFileByUrl(newUrl);
      }
    }

    return null;
  }

  @Nullable
  public VirtualFile getMainFile() {
    return findFile(myMainFileLocation);
  }

  /**
   * Precondition: the connection must be a RemoteVmConnection that has not been connected yet,
   * otherwise IllegalStateException is thrown, so this can succeed once per process.
   */
  public void connect(@NotNull InetSocketAddress address) {
    if (!(myConnection instanceof RemoteVmConnection)) {
      throw new IllegalStateException(GoBundle.message("go.debugger.cannot.connect.non.remote"));
    }
    if (myConnection.getState().getStatus() != ConnectionStatus.NOT_CONNECTED) {
      throw new IllegalStateException(GoBundle.message("go.debugger.cannot.connect.twice"));
    }

    myAddress = address;
    DlvVm.LOG.debug("Open connection to " + address);
    ((RemoteVmConnection)myConnection).open(address).onError(err -> {
      String reason = err.getMessage();
      DlvVm.LOG.debug("Connection to " + address + " failed", err);
      if (!myShutdownStarted.get()) {
        showNotification(getSession().getProject(), NotificationType.WARNING,
                         StringUtil.isEmpty(reason) ? GoBundle.message("go.debugger.connection.failed.generic.message", address) : reason);
      }
      getSession().stop();
    });
  }

  @SuppressWarnings("WeakerAccess")
  public boolean supportsReverseExecution() {
    return mySupportReverseExecution;
  }

  @Override
  @NotNull
  protected ProcessHandler doGetProcessHandler() {
    // Wraps the run's own process handler when there is one; otherwise a default handler destroys
    // itself on close without asking.
    ProcessHandler handler = myExecutionResult != null ? myExecutionResult.getProcessHandler() : null;
    return handler == null
           ? new DefaultDebugProcessHandler() {
      @Override
      public boolean isSilentlyDestroyOnClose() {
        return true;
      }
    }
           : new ProcessHandlerWrapper(this, handler);
  }

  /**
   * && binds tighter than ||: either Delve flags the breakpoint as an error breakpoint, or, on
   * macOS only, the state error equals NIL_DEREFERENCE_ERROR whatever the breakpoint is.
   */
  static boolean isErrorBreakpoint(@Nullable DlvApi.Breakpoint breakpoint, @Nullable String stateErrorMessage) {
    return breakpoint != null && DlvErrorBreakpointType.isErrorBreakpoint(breakpoint)
           || (SystemInfo.isMac && NIL_DEREFERENCE_ERROR.equals(stateErrorMessage));
  }

  @Nullable
  private DlvCommandProcessor getProcessor() {
    // Null until the connection has a VM, or when that VM is not a DlvVm.
    DlvVm dlvVm = ObjectUtils.tryCast(myConnection.getVm(), DlvVm.class);
    return dlvVm != null ? dlvVm.getCommandProcessor() : null;
  }

  /**
   * With no processor, the request's buffer is released because it will never be written, and a
   * rejected promise is returned. Failed condition evaluations and the macOS "bad access" error
   * are turned into a state update; other errors are only logged, and the caller still sees the
   * rejection.
   */
  @NotNull
  public <T> Promise<T> send(@NotNull DlvRequest<T> request) {
    DlvCommandProcessor processor = getProcessor();
    if (processor == null) {
      request.getBuffer().release();
      return Promises.rejectedPromise();
    }
    return Objects.requireNonNull(processor.send(request)
      .onError(t -> {
        @NonNls String message = t.getMessage();
        if (isConditionEvaluationFailed(message)) {
          consumeStateWithError(message);
        }
        else if (SystemInfo.isMac && "bad access".equals(message)) {
          consumeStateWithError(NIL_DEREFERENCE_ERROR);
        }
        else {
          DlvVm.LOG.info(t);
        }
      }));
  }

  /**
   * Prefixes Delve puts on messages when a breakpoint condition cannot be evaluated, cannot be
   * read, or is not boolean.
   */
  private static boolean isConditionEvaluationFailed(@NonNls @Nullable String message) {
    return message != null && (message.startsWith("error evaluating expression:")
      || message.startsWith("condition expression unreadable:")
      || message.startsWith("condition expression not boolean"));
  }

  @SuppressWarnings("WeakerAccess")
  public XBreakpointHandler<?> @NotNull [] getBreakpointHandlers() {
    // After disconnect, detach or a failed connection, an empty array is returned so the platform
    // stops sending breakpoint changes.
    ConnectionStatus status = myConnection.getState().getStatus();
    switch (status) {
      case DISCONNECTED:
      case DETACHED:
      case CONNECTION_FAILED:
        return XBreakpointHandler.EMPTY_ARRAY;
    }
    return myBreakpointHandlers;
  }

  @Override
  @NotNull
  public ExecutionConsole createConsole() {
    // Uses the run's console when there is an execution result, otherwise the default one.
    ExecutionConsole console =
      myExecutionResult == null ? super.createConsole() : myExecutionResult.getExecutionConsole();
    return Objects.requireNonNull(console);
  }

  @Override
  public void dispose() {
    myMainFileLocation = null;
  }

  /**
   * Always returns false so the platform does not register breakpoints itself. Registration starts
   * from initBreakpointHandlersAndSetBreakpoints once the connection reports CONNECTED.
   */
  @Override
  public boolean checkCanInitBreakpoints() {
    myConnection.stateChanged(state -> {
      String statusText = state.getStatus().getStatusText();
      String msg = state.getMessage();
      // The message is added in parentheses only when it differs from the status text.
      String details = msg.equals(statusText) ? "" : " (" + msg + ")";
      DlvVm.LOG.debug("Connection state changed: status=" + statusText + details);
      if (state.getStatus() == ConnectionStatus.CONNECTED) {
        initBreakpointHandlersAndSetBreakpoints();
      }
      else if (myConnection.getState().getStatus() == ConnectionStatus.DISCONNECTED && !myShutdownStarted.get()) {
        showNotification(getSession().getProject(), NotificationType.WARNING, GoBundle.message("go.debugger.disconnected.unexpectedly"));
        if (!getSession().isStopped()) {
          getSession().stop();
        }
      }
      // Views are rebuilt after every state change, whatever the status.
      getSession().rebuildViews();
      return null;
    });

    // Covers a connection that was already up before the listener was added; the compareAndSet in
    // the init method stops a second run.
    if (connected()) {
      initBreakpointHandlersAndSetBreakpoints();
    }
    return false;
  }

  /**
   * The order matters: Delve is halted first so breakpoints can be set, a failed version check
   * rejects and ends the chain, the recording flags decide whether this is a core dump, and the
   * converter must exist before breakpoint paths are mapped.
   */
  private void initBreakpointHandlersAndSetBreakpoints() {
    if (!myBreakpointsInitiated.compareAndSet(false, true)) {
      return;
    }

    DlvVm.LOG.debug("Init debug session");
    Vm vm = myConnection.getVm();
    assert vm != null : "Vm should be initialized";
    runInBackground(() -> prepareDelveForInit()
      .thenAsync(o -> checkGoVersion())
      .thenAsync(o -> retrieveRemoteProperties())
      .thenAsync(o -> initPositionConverter())
      .thenAsync(o -> initBreakpoints()));
  }

  /**
   * A core dump has nothing to resume, so it only marks init finished and shows the stored state;
   * a live target registers breakpoints and resumes.
   */
  @NotNull
  private Promise<?> initBreakpoints() {
    if (isCoreDump()) {
      myBreakpointsInitFinished.set(true);
      consumeDebuggerState();
    }
    else {
      setAndResume();
    }
    return Promises.resolvedPromise();
  }

  /**
   * Recorded but without reverse execution, which retrieveRemoteProperties derives from an empty
   * trace directory.
   */
  private boolean isCoreDump() {
    return myRecorded && !mySupportReverseExecution;
  }

  @NotNull
  private Promise<?> initPositionConverter() {
    // Remote sessions and -trimpath builds need Delve's source list to map paths. Otherwise
    // ListSources is sent only when debug logging is on, and its result is not used here.
    if (myRemote || isUseTrimPaths()) {
      return send(new DlvRequest.ListSources())
        .onSuccess(this::setPositionConverter)
        .onError(DlvVm.LOG::info);
    }
    return DlvVm.LOG.isDebugEnabled() ? send(new DlvRequest.ListSources()).onError(DlvVm.LOG::info) : Promises.resolvedPromise();
  }

  /**
   * The -trimpath flag is looked for in the tool parameters, then in GOFLAGS of the custom
   * environment, then in the IDE's own GOFLAGS when the parent environment is passed on.
   */
  private boolean isUseTrimPaths() {
    RunProfile profile = getSession().getRunProfile();
    if (!(profile instanceof GoRunConfigurationBase<?>)) {
      return false;
    }
    if (hasTrimPath(((GoRunConfigurationBase<?>)profile).getGoToolParams())) {
      return true;
    }
    if (hasTrimPath(((GoRunConfigurationBase<?>)profile).getCustomEnvironment().get("GOFLAGS"))) {
      return true;
    }
    String systemGoFlags = ((GoRunConfigurationBase<?>)profile).isPassParentEnvironment() ?
                         EnvironmentUtil.getEnvironmentMap().get("GOFLAGS") : null;
    return hasTrimPath(systemGoFlags);
  }

  /**
   * Null counts as no flag. Otherwise true when GoRunUtil.findParam finds a parameter starting
   * with "-trimpath", so "-trimpath" and "-trimpath=..." both count.
   */
  private static boolean hasTrimPath(@Nullable String params) {
    return params != null && GoRunUtil.findParam(params, param -> param.startsWith("-trimpath")) != null;
  }

  /**
   * The multiclient and attached-process queries are sent only for remote sessions. Finally
   * main.main is looked up and the first location found, or null, is stored.
   */
  @NotNull
  private Promise<?> retrieveRemoteProperties() {
    return Objects.requireNonNull(send(new DlvRequest.Recorded())
      .onSuccess(recordedInfo -> {
        myRecorded = recordedInfo.Recorded;
        mySupportReverseExecution = myRecorded && StringUtil.isNotEmpty(recordedInfo.TraceDirectory);
      })
      .thenAsync(o -> myRemote ? send(new DlvRequest.IsMulticlient()).onSuccess(mc -> myMultiClient = mc) : Promises.resolvedPromise())
      .thenAsync(o -> myRemote ? send(new DlvRequest.AttachedToExistingProcess()).onSuccess(e -> myAttachedToExistingProcess = e) : Promises.resolvedPromise())
      .thenAsync(o -> send(new DlvRequest.FindLocation("main.main")))
      .onSuccess(locations -> myMainFileLocation = ContainerUtil.getFirstItem(locations)));
  }

  /**
   * Stores the pid, then brings Delve to a stopped state: a recording state triggers another State
   * request, and a running target is halted through command(), which also shows the resulting
   * state. The complex-command flag covers the whole exchange.
   */
  @NotNull
  private Promise<?> prepareDelveForInit() {
    showCustomDelveNotification();
    myComplexCommandIsInProcess.set(true);
    return Objects.requireNonNull(send(new DlvRequest.State(true))
      .thenAsync(s -> {
        myPid = s.pid;
        if (s.recording) return send(new DlvRequest.State(false));
        if (s.running) return command("halt");
        return Promises.resolvedPromise(s);
      })
      .thenAsync(s -> {
        myComplexCommandIsInProcess.set(false);
        return Promises.resolvedPromise();
      }));
  }

  /**
   * Only when a custom Delve path is set. If the Edit Custom Properties action is available,
   * clicking the notification's link runs it in a project-only data context.
   */
  private void showCustomDelveNotification() {
    XDebugSessionImpl session = ObjectUtils.tryCast(getSession(), XDebugSessionImpl.class);
    ExecutionEnvironment env = session != null ? session.getExecutionEnvironment() : null;

    String customDelvePath = env != null ? env.getUserData(CUSTOM_DELVE_PATH_KEY) : null;
    if (customDelvePath == null) return;

    Notification notification;
    AnAction editCustomPropertiesAction = getEditCustomPropertiesAction(session);
    if (editCustomPropertiesAction != null) {
      notification = XDebuggerManagerImpl.getNotificationGroup()
                                         .createNotification(GoBundle.message("go.debugger.custom.delve.extended.notification", customDelvePath),
                                                             NotificationType.WARNING);
      notification.setListener(new NotificationListener() {
        @Override
        public void hyperlinkUpdate(@NotNull Notification notification, @NotNull HyperlinkEvent event) {
          if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            editCustomPropertiesAction.actionPerformed(createProjectActionEvent(session));
          }
        }
      });
    }
    else {
      notification = XDebuggerManagerImpl.getNotificationGroup()
                                         .createNotification(GoBundle.message("go.debugger.custom.delve.notification", customDelvePath), 
                                                             NotificationType.WARNING);
    }
    notification.notify(session.getProject());
  }

  /**
   * The presentation starts disabled, so an action is returned only if its update explicitly
   * enables it for this project.
   */
  @Nullable
  private static AnAction getEditCustomPropertiesAction(@NotNull XDebugSessionImpl session) {
    AnAction result = ActionManager.getInstance().getAction("EditCustomProperties");
    if (result == null) return null;
    AnActionEvent e = createProjectActionEvent(session);
    e.getPresentation().setEnabled(false);
    result.update(e);
    return e.getPresentation().isEnabled() ? result : null;
  }

  @NotNull
  private static AnActionEvent createProjectActionEvent(@NotNull XDebugSessionImpl session) {
    Project project = session.getProject();
    DataContext context = SimpleDataContext.getProjectContext(project);
    return Objects.requireNonNull(AnActionEvent.createFromDataContext("Notification", new Presentation(), context));
  }

  /**
   * Unparseable Delve or target versions skip the check with a warning. A bundled-commit mismatch
   * is only logged. A target below Delve's minimum but at least 1.18 gets a warning; below 1.18 it
   * gets an error, and unless the registry key allows unsupported versions the session is stopped
   * and the init chain rejected.
   */
  @NotNull
  private Promise<?> checkGoVersion() {
    return Objects.requireNonNull(send(new DlvRequest.GetVersion())
      .thenAsync(v -> {
        DlvApi.GetVersion versionInfo = v;
        DlvGoVersion minDelveVersion = DlvGoVersion.parse(versionInfo.MinSupportedVersionOfGo);

        if (minDelveVersion == null) {
          DlvVm.LOG.warn("Cannot parse minimum supported go version '" + versionInfo.MinSupportedVersionOfGo + "', continue without version check");
          return Promises.resolvedPromise();
        }

        XDebugSessionImpl session = ObjectUtils.tryCast(getSession(), XDebugSessionImpl.class);
        ExecutionEnvironment env = session != null ? session.getExecutionEnvironment() : null;
        String customDelvePath = env != null ? env.getUserData(CUSTOM_DELVE_PATH_KEY) : null;
        // The commit comparison applies only to the bundled Delve; a custom path skips it, and any
        // failure reading the properties is logged without affecting the session.
        if (customDelvePath == null) {
          try {
            Pair<@NotNull String, @NotNull String> versionAndCommit = getBundledDelveArtifactVersionAndCommit();
            String expectedBundledDelveCommit = versionAndCommit.getSecond();
            String actualDelveCommit = getDelveCommit(versionInfo.DelveVersion);
            if (actualDelveCommit == null) {
              DlvVm.LOG.warn("Failed to extract delve commit from delve version");
            } else if (!expectedBundledDelveCommit.equals(actualDelveCommit)) {
              DlvVm.LOG.warn("Unexpected bundled delve version. Expected commit '" + expectedBundledDelveCommit + "', actual commit '" + actualDelveCommit + "'.");
            }
          }
          catch (Exception e) {
            DlvVm.LOG.warn("Failed to get expected bundled delve version", e);
          }
        }

        @NonNls String goVersionPrefix = "Go cmd/compile ";
        // Delve reports the target like "Go cmd/compile go1.x", so the compiler prefix is trimmed
        // before parsing, and "go" is trimmed again for the user message.
        String targetGoVersion = StringUtil.trimStart(versionInfo.TargetGoVersion, goVersionPrefix);
        DlvGoVersion actualGoVersion = DlvGoVersion.parse(targetGoVersion);
        if (actualGoVersion == null) {
          DlvVm.LOG.warn("Cannot parse go version '" + versionInfo.TargetGoVersion + "', continue without version check");
          return Promises.resolvedPromise();
        }

        GoDebuggerUsageCollector.logGoTargetVersion(actualGoVersion);

        Project project = getSession().getProject();
        // For example, with a Delve minimum of 1.20, a 1.19 target is at least 1.18 and only
        // warns, while a 1.17 target takes the error path.
        if (!actualGoVersion.isAfterOrEqual(minDelveVersion)) {
          String version = StringUtil.trimStart(targetGoVersion, "go");
          if (actualGoVersion.isAfterOrEqual(MIN_SUPPORTED_GO_VERSION_GOLAND)) {
            String msg = GoBundle.message("go.debugger.go.version.is.not.officially.supported", version, versionInfo.MinSupportedVersionOfGo);
            showNotification(project, NotificationType.WARNING, msg);
          }
          else {
            String msg = GoBundle.message("go.debugger.go.version.is.not.supported", version, versionInfo.MinSupportedVersionOfGo);
            showNotification(project, NotificationType.ERROR, msg);
            getSession().getConsoleView().print(msg, ConsoleViewContentType.LOG_ERROR_OUTPUT);
            if (!Registry.is("go.debugger.allow.unsupported.go.versions")) {
              getSession().stop();
              return Promises.rejectedPromise();
            }
          }
        }

        return Promises.resolvedPromise();
      }));
  }

  public static void showNotification(@NotNull Project project, @NotNull NotificationType type, @NotNull @NlsContexts.NotificationContent String msg) {
    XDebuggerManagerImpl.getNotificationGroup().createNotification(msg, type).notify(project);
  }

  private void setAndResume() {
    // The platform's initBreakpoints runs under a read action; the registrations it triggers queue
    // up in pauseIfNeededAndProcess, and this task is queued after them, so the finished flag is
    // set only after those tasks settle.
    ReadAction.run(() -> getSession().initBreakpoints());
    pauseIfNeededAndProcess(() -> {
      myBreakpointsInitFinished.set(true);
      resumeIfSuspended();
      return Promises.resolvedPromise();
    });
  }

  /**
   * Continues only when a State reply arrived and says the target is stopped; a failed request
   * leaves the target as it is.
   */
  private void resumeIfSuspended() {
    myComplexCommandIsInProcess.set(true);
    send(new DlvRequest.State(true)).onProcessed(state -> {
      myComplexCommandIsInProcess.set(false);
      if (state != null && !state.running) continueVm(StepAction.CONTINUE);
    });
  }

  private void setPositionConverter(@NotNull List<String> sourcesList) {
    // Paths are normalized to forward slashes before the factory builds the converter.
    Set<String> remotePaths = ContainerUtil.map2SetNotNull(sourcesList, PathUtil::toSystemIndependentName);
    myPositionConverter = DlvPositionConverterFactory.create(getSession().getProject(), DlvUtil.getModule(getSession()), remotePaths);
  }

  public void rewind() {
    command("rewind");
  }

  @NotNull
  private Promise<DlvApi.DebuggerState> command(@NotNull String name) {
    return Objects.requireNonNull(command(new DlvRequest.Command(name)));
  }

  @NotNull
  @SuppressWarnings("WeakerAccess")
  Promise<DlvApi.DebuggerState> command(@NotNull DlvRequest<? extends DlvApi.DebuggerState> r) {
    AsyncPromise<DlvApi.DebuggerState> result = new AsyncPromise<>();
    runInBackground(() -> send(r).thenAsync(s -> consumeDebuggerState(s).onProcessed(aVoid -> result.setResult(s))));
    return result;
  }

  @NotNull
  DlvSmartStepInto getSmartStepInto() {
    return new DlvSmartStepInto(this);
  }

  /**
   * Only the platform's session implementation exposes the current stack; other sessions store
   * null.
   */
  private void saveStackSelectedInUi() {
    XDebugSessionImpl session = ObjectUtils.tryCast(getSession(), XDebugSessionImpl.class);
    myStackSelectedInUi = session != null ? ObjectUtils.tryCast(session.getCurrentExecutionStack(), DlvSuspendContext.DlvExecutionStack.class) : null;
  }

  private void continueVmInBackground(@NotNull StepAction stepAction) {
    // Queued like other tasks so a step never overlaps breakpoint changes; a running target would
    // be halted first.
    runInBackground(() -> pauseIfNeededAndProcess(() -> {
      continueVm(stepAction);
      return Promises.resolvedPromise();
    }));
  }

  @NotNull
  private Promise<?> switchToStackSelectedInUi() {
    // The saved stack is used once and then cleared. No switch is sent when it is already Delve's
    // current goroutine.
    DlvSuspendContext.DlvExecutionStack stack = myStackSelectedInUi;
    if (stack == null) {
      return Objects.requireNonNull(Promises.resolvedPromise());
    }
    myStackSelectedInUi = null;
    if (stack.isCurrent()) {
      return Objects.requireNonNull(Promises.resolvedPromise());
    }
    return Objects.requireNonNull(send(stack.createSwitchCommand()));
  }

  private void continueVm(@NotNull StepAction stepAction) {
    switchToStackSelectedInUi().then(o -> {
      switch (stepAction) {
        case IN:
          stepAndConsumeState();
          break;
        case OUT:
          command("stepOut");
          break;
        case OVER:
          command("next");
          break;
        case CONTINUE:
          command("continue");
          break;
      }
      return null;
    });
  }

  @SuppressWarnings("WeakerAccess")
  void stepAndConsumeState() {
    runInBackground(() -> step().thenAsync((DlvApi.DebuggerState state) -> consumeDebuggerState(state)));
  }

  @NotNull
  Promise<DlvApi.DebuggerState> step() {
    return Objects.requireNonNull(Registry.is("go.debugger.skip.autogenerated.frames") ? stepSkippingAutogeneratedFrames() : send(new DlvRequest.Command("step")));
  }

  @NotNull
  private Promise<DlvApi.DebuggerState> stepSkippingAutogeneratedFrames() {
    return Objects.requireNonNull(send(new DlvRequest.Command("step")).thenAsync(s -> {
      DlvApi.Location loc = DlvUtil.getCurrentLocation(s);
      return DlvUtil.isAutogenerated(loc) ? stepSkippingAutogeneratedFrames() : Promises.resolvedPromise(s);
    }));
  }

  public void runToPosition(@NotNull XSourcePosition position, @Nullable XSuspendContext context) {
    VirtualFile file = position.getFile();
    int line = position.getLine();
    // The position is 0-based while Delve lines are 1-based, hence line + 1 below. Without a
    // debugger path, a warning is shown and the target simply continues.
    String debuggerPath = getDebuggerPath(file);
    Project project = getSession().getProject();
    if (debuggerPath == null) {
      showNotification(project, NotificationType.WARNING, GoBundle.message("go.debugger.cannot.find.debugger.path", file.getPath()));
      command("continue");
    }
    else runInBackground(() -> pauseIfNeededAndProcess(() -> {
      send(new DlvRequest.CreateBreakpoint(debuggerPath, line + 1, null))
        .onError(t -> {
          showNotification(project, NotificationType.WARNING, GoBundle.message("go.debugger.failed.to.create.breakpoint"));
          command("continue");
        })
        .onSuccess(b -> continueAndClearBreakpoint(b));
      return Promises.resolvedPromise();
    }));
  }

  /**
   * The state from continue is consumed only after the temporary breakpoint is cleared, whether or
   * not the clear succeeds, so the views never show a stop the user did not set.
   */
  private void continueAndClearBreakpoint(@NotNull DlvApi.Breakpoint breakpoint) {
    send(new DlvRequest.Command("continue"))
      .onSuccess(state -> send(new DlvRequest.ClearBreakpoint(breakpoint.id)).onProcessed(o -> consumeDebuggerState(state)))
      .onError(error -> showNotification(getSession().getProject(), NotificationType.WARNING, GoBundle.message("go.debugger.failed.to.run.to.position")));
  }

  @NotNull
  public Promise<Object> stopAsync() {
    // Only the first call proceeds; a repeat or a call after dispose gets a resolved promise.
    if (Disposer.isDisposed(this) || !myShutdownStarted.compareAndSet(false, true)) {
      return Objects.requireNonNull(Promises.resolvedPromise());
    }

    if (!connected()) {
      myConnection.detachAndClose();
      return Objects.requireNonNull(Promises.resolvedPromise());
    }

    // While recording, the connection is only closed without halting or detaching.
    if (myRecordingInProgress) {
      myConnection.detachAndClose();
      return Objects.requireNonNull(Promises.resolvedPromise());
    }

    // May block on a dialog for remote or attached sessions.
    DlvDisconnectOption disconnectOption = getDisconnectOption();
    // Leaving the target running needs it halted, every breakpoint cleared so it cannot stop with
    // no debugger attached, and then continued; an exited target skips all of that. Dispose and
    // close follow either way.
    if (disconnectOption == DlvDisconnectOption.LEAVE_RUNNING) {
      myComplexCommandIsInProcess.set(true);
      Promise<Object> clearBreakpointsIfRunning = myProcessExited
                                                  ? Promises.resolvedPromise()
                                                  : send(new DlvRequest.Command("halt")).thenAsync(o -> clearBreakpoints()).thenAsync(objects -> {
                                                    send(new DlvRequest.Command("continue"));
                                                    return Promises.resolvedPromise();
                                                  });

      return Objects.requireNonNull(clearBreakpointsIfRunning.onProcessed(o -> {
        myComplexCommandIsInProcess.set(false);
        Disposer.dispose(this);
        myConnection.detachAndClose();
      }));
    }

    // For the other options, the target is interrupted or halted, then Detach is sent with kill
    // set only for KILL. After that the process is disposed, the connection closed, and the Delve
    // process given KILL_DELAY_MS to end.
    return Objects.requireNonNull(interruptProcessOrHaltDebugger(disconnectOption).thenAsync(aVoid -> connected()
                                                                                                      ? send(new DlvRequest.Detach(disconnectOption ==
                                                                                                                                   DlvDisconnectOption.KILL))
                                                                                                      : Promises.resolvedPromise())
                    .onProcessed(v -> {
                      DlvVm.LOG.debug("Closing connection");
                      Disposer.dispose(this);
                      myConnection.detachAndClose();
                      if (myExecutionResult != null) {
                        myExecutionResult.getProcessHandler().waitFor(KILL_DELAY_MS);
                        DlvVm.LOG.debug("Delve terminated");
                      }
                    }));
  }

  /**
   * The graceful path needs a local, non-recorded target with a known pid, the KILL option, no
   * sudo, and no exit yet; otherwise this only halts, or does nothing if the target already
   * exited.
   */
  @NotNull
  private Promise<?> interruptProcessOrHaltDebugger(@Nullable DlvDisconnectOption disconnectOption) {
    int pid = myPid;
    myComplexCommandIsInProcess.set(true);

    GoRunConfigurationBase<?> profile = ObjectUtils.tryCast(getSession().getRunProfile(), GoRunConfigurationBase.class);
    return Objects.requireNonNull(myRecorded || myRemote || myProcessExited || pid == 0 || disconnectOption != DlvDisconnectOption.KILL ||
      (profile != null && profile.isRunWithSudo())
           ? myProcessExited ? Promises.resolvedPromise() : send(new DlvRequest.Command("halt"))
           : send(new DlvRequest.Command("halt"))
             .thenAsync(s -> {
               // An exit seen on halt skips the rest; otherwise breakpoints are cleared so the
               // resumed target does not stop again before the interrupt arrives.
               if (s.exited) {
                 myProcessExited = true;
                 return Promises.resolvedPromise();
               }
               DlvVm.LOG.debug("Clear breakpoints before interrupting a process");
               return clearBreakpoints();
             })
             .thenAsync(unused -> {
               if (myProcessExited) {
                 DlvVm.LOG.debug("Process exited, skip graceful shutdown");
                 return Promises.resolvedPromise(false);
               }

               return Promises.runAsync(() -> {
                 DlvVm.LOG.debug("Resume before interrupting the process");
                 AtomicBoolean running = new AtomicBoolean(false);
                 // The continue reply may only come once the target stops again, so its outcome is
                 // watched through the flag while State is polled below.
                 send(new DlvRequest.Command("continue")).thenAsync(s -> {
                   if (s != null) {
                     if (s.exited) {
                       myProcessExited = true;
                     }
                     if (s.running) {
                       running.set(true);
                     }
                   }
                   return Promises.resolvedPromise();
                 });
                 long t0 = System.currentTimeMillis();
                 while (!running.get()) {
                   try {
                     // Each poll waits at most one second. A stopped state is polled again until
                     // 5000 ms have passed since the start; then waiting ends with running still
                     // false.
                     DlvApi.DebuggerState s = send(new DlvRequest.State(true)).blockingGet(1, TimeUnit.SECONDS);
                     if (s == null) {
                       continue;
                     }
                     if (s.exited) {
                       myProcessExited = true;
                     }
                     else if (s.running) {
                       running.set(true);
                     }
                     else {
                       long waitTime = System.currentTimeMillis() - t0;
                       if (waitTime <= 5000) {
                         continue;
                       }
                       DlvVm.LOG.debug("Process didn't resume after " + waitTime + "ms, stop waiting");
                     }
                   }
                   catch (Exception e) {
                     // Any failure while polling counts as not running, which skips the interrupt.
                     running.set(false);
                   }
                   break;
                 }
                 return running.get();
               });
             }).then(aBoolean -> {
                      if (myProcessExited) {
                        DlvVm.LOG.debug("Process exited, skip graceful shutdown");
                        return false;
                      }
                      if (!aBoolean) {
                        DlvVm.LOG.debug("Process didn't resume, skip graceful shutdown");
                        return false;
                      }
                      try {
                        DlvVm.LOG.debug("Interrupt process " + pid);
                        OSProcessUtil.terminateProcessGracefully(pid);
                        return true;
                      }
                      catch (Exception e) {
                        DlvVm.LOG.debug("Failed to interrupt process", e);
                      }
                      return false;
                    }
             ).thenAsync(shouldWaitForExit -> {
               if (shouldWaitForExit) {
                 long t0 = System.currentTimeMillis();
                 // Polls every 100 ms until the target exits, Delve disconnects or detaches, 30000
                 // ms pass, or the thread is interrupted.
                 while (!myProcessExited) {
                   ConnectionStatus status = myConnection.getState().getStatus();
                   if (status == ConnectionStatus.DISCONNECTED || status == ConnectionStatus.DETACHED) {
                     DlvVm.LOG.debug("Delve disconnected");
                     break;
                   }
                   long waitTime = System.currentTimeMillis() - t0;
                   if (waitTime > 30000) {
                     DlvVm.LOG.debug("Process didn't exit after " + waitTime + "ms, stop waiting");
                     break;
                   }
                   try {
                     Thread.sleep(100);
                   }
                   catch (InterruptedException ignore) {
                     break;
                   }
                 }
                 if ( myProcessExited) {
                   DlvVm.LOG.debug("Process terminated, pid=" + pid);
                 }
               }
               // A final halt while still connected, so the Detach in stopAsync is sent to a
               // stopped Delve; a disconnected Delve gets a null state instead.
               return connected() ? send(new DlvRequest.Command("halt")) : Promises.resolvedPromise((DlvApi.DebuggerState)null);
             })
    );
  }

  @Nullable
  private DlvDisconnectOption getDisconnectOption() {
    // Local sessions not attached to an existing process use the DlvVm default as is. Other
    // sessions ask on the event thread with invokeAndWait, which blocks the caller until the
    // dialog closes.
    DlvDisconnectOption defaultDisconnectOption =
      myConnection.getVm() instanceof DlvVm ? ((DlvVm)myConnection.getVm()).getDisconnectOption() : null;
    if (!myRemote && !myAttachedToExistingProcess) {
      return defaultDisconnectOption;
    }

    AtomicReference<DlvDisconnectOption> resultRef = new AtomicReference<>();
    ApplicationManager.getApplication().invokeAndWait(() -> resultRef.set(askForDisconnectOption(defaultDisconnectOption)));
    return resultRef.get();
  }

  @Nullable
  private DlvDisconnectOption askForDisconnectOption(@Nullable DlvDisconnectOption disconnectOption) {
    Project project = getSession().getProject();
    DlvDisconnectOption result = disconnectOption;
    GoRemoteDebugConfigurationType.DlvRemoteDebugConfiguration config =
      ObjectUtils.tryCast(getSession().getRunProfile(), GoRemoteDebugConfigurationType.DlvRemoteDebugConfiguration.class);
    boolean shouldAsk = config != null && config.getDisconnectOption() == DlvRemoteDebugDisconnectOption.ASK;
    // Applies only to a remote run configuration set to ASK whose default is LEAVE_RUNNING. With a
    // multiclient Delve the user decides whether to detach; without multiclient it always
    // detaches.
    if (myRemote && shouldAsk && result == DlvDisconnectOption.LEAVE_RUNNING) {
      if (myMultiClient) {
        String message = myProcessExited
                         ? GoBundle.message("go.debugger.process.terminated.stop.remote.delve.message")
                         : GoBundle.message("go.debugger.stop.remote.delve.message");
        if (MessageDialogBuilder.yesNo(GoBundle.message("go.debugger.stop.remote.delve.title"), message)
          .doNotAsk(getDoNotAskOption(config))
          .ask(project)) {
          result = DlvDisconnectOption.DETACH;
        }
      }
      else {
        result = DlvDisconnectOption.DETACH;
      }
    }
    boolean isAttachedToLocalProcess = GoLocalAttachDebuggerRunner.isAttachedToLocalProcess(myExecutionResult);
    // Detaching from a process that existed before the session (and not from a local attach) asks
    // whether to kill it instead.
    if (!isAttachedToLocalProcess && myAttachedToExistingProcess && !myProcessExited && result == DlvDisconnectOption.DETACH) {
      String message = GoBundle.message("go.debugger.kill.existing.process.message");
      if (MessageDialogBuilder.yesNo(GoBundle.message("go.debugger.kill.existing.process.title"), message).ask(project)) {
        result = DlvDisconnectOption.KILL;
      }
    }
    return result;
  }

  @NotNull
  private static DoNotAskOption.Adapter getDoNotAskOption(@NotNull GoRemoteDebugConfigurationType.DlvRemoteDebugConfiguration runConfig) {
    // A remembered yes becomes STOP and any other answer becomes LEAVE on the run configuration;
    // the choice is saved even when the dialog is cancelled.
    return new DoNotAskOption.Adapter() {
      @Override
      public void rememberChoice(boolean isSelected, int exitCode) {
        if (isSelected) {
          runConfig.setDisconnectOption(exitCode == Messages.YES ? DlvRemoteDebugDisconnectOption.STOP : DlvRemoteDebugDisconnectOption.LEAVE);
        }
      }

      @Override
      public boolean shouldSaveOptionsOnCancel() {
        return true;
      }
    };
  }

  /**
   * Clears every breakpoint Delve lists plus any id in myBreakpoints that Delve did not list; the
   * IntSet stops an id from being cleared twice. myBreakpoints itself keeps its entries.
   */
  private Promise<?> clearBreakpoints() {
    return send(new DlvRequest.ListBreakpoints()).thenAsync(breakpoints -> {
      List<Promise<DlvApi.Breakpoint>> promises = new ArrayList<>();
      IntSet processed = new IntOpenHashSet();
      for (DlvApi.Breakpoint breakpoint : breakpoints) {
        processed.add(breakpoint.id);
        promises.add(send(new DlvRequest.ClearBreakpoint(breakpoint.id)));
      }
      myBreakpoints.values().forEach(id -> {
        if (id != null && processed.add(id.intValue())) {
          promises.add(send(new DlvRequest.ClearBreakpoint(id)));
        }
      });
      return Promises.collectResults(promises, true);
    });
  }

  private void pauseIfNeededAndProcess(@NotNull Computable<Promise<?>> c) {
    // Each call swaps its own promise into the queue tail and runs once the previous tail settles,
    // success or failure, so tasks never overlap.
    AsyncPromise<Void> newPromise = new AsyncPromise<>();
    Promise<?> oldPromise = Objects.requireNonNull(myCommandInProgress.getAndSet(newPromise));
    oldPromise.onProcessed(v -> pauseIfNeededAndProcess(c, newPromise));
  }

  private void pauseIfNeededAndProcess(@NotNull Computable<Promise<?>> c, @NotNull AsyncPromise<?> callback) {
    // With no need to halt, the task runs directly and the queue moves on once its promise
    // settles.
    if (!needToHalt()) {
      c.compute().onProcessed(o -> callback.setResult(null));
      return;
    }

    myComplexCommandIsInProcess.set(true);
    send(new DlvRequest.State(true)).onSuccess(state -> {
      // A running target is halted, the task runs, and the target is continued afterwards if still
      // connected; for a stopped target only the task runs. The complex-command flag covers both
      // cases.
      if (state.running) {
        send(new DlvRequest.Command("halt"))
          .thenAsync(aVoid -> c.compute())
          .onProcessed(o -> {
            myComplexCommandIsInProcess.set(false);
            if (connected()) {
              command("continue");
            }
            callback.setResult(null);
          });
      }
      else {
        c.compute().onProcessed(o -> {
          myComplexCommandIsInProcess.set(false);
          callback.setResult(null);
        });
      }
    }).onError(error -> {
      myComplexCommandIsInProcess.set(false);
      callback.setError(error);
    });
  }

  private boolean needToHalt() {
    // Halting is needed only after breakpoint init, while connected, when the session is not
    // paused and no state is being consumed.
    return myBreakpointsInitFinished.get() && connected() && !getSession().isPaused() && !myConsumingState.get();
  }

  @SuppressWarnings("WeakerAccess")
  public boolean connected() {
    return myConnection.getState().getStatus() == ConnectionStatus.CONNECTED;
  }

  @Nullable
  private String getDebuggerPath(@NotNull VirtualFile file) {
    // With a converter the result may be null for a file it cannot map; without one the local path
    // is used unchanged.
    return myPositionConverter != null ? myPositionConverter.toRemotePath(file) : file.getPath();
  }

  @NotNull
  public DlvValueRenderers getRenderers() {
    return Objects.requireNonNull(myRenderers);
  }

  @Nullable
  public static DlvDebugProcess getCurrentProcess(@NotNull AnActionEvent e) {
    XDebugSession session = DebuggerUIUtil.getSession(e);
    // Null when the event has no debug session or the session is not driven by this class.
    return session != null ? ObjectUtils.tryCast(session.getDebugProcess(), DlvDebugProcess.class) : null;
  }

  @NotNull
  Promise<List<XStackFrame>> getStacktrace(long goroutineId) {
    AsyncPromise<List<XStackFrame>> promise = new AsyncPromise<>();
    runInBackground(() -> send(new DlvRequest.Stacktrace(goroutineId))
      .then(locations -> {
        if (locations == null) {
          promise.setResult(Collections.emptyList());
        }
        else {
          ArrayList<XStackFrame> result = new ArrayList<>(locations.size());
          for (int i = 0; i < locations.size(); i++) {
            DlvStackFuncName stackFuncName = DlvSuspendContext.getStackFuncName(this, locations.get(i));
            result.add(new DlvStackFrame(this, locations.get(i), stackFuncName, goroutineId, i, null, false));
          }
          promise.setResult(result);
        }
        return null;
      })
      .onError(promise::setError));
    return Objects.requireNonNull(promise);
  }

  @Nullable
  public GlobalSearchScope getMainPackageScope() {
    // Null when main.main was not found, its file is not found locally, or the file is not a Go
    // file.
    VirtualFile mainFile = getMainFile();
    GoFile psiFile = mainFile != null
                       ? ObjectUtils.tryCast(PsiManager.getInstance(getSession().getProject()).findFile(mainFile),
                                             GoFile.class)
                       : null;
    return psiFile != null ? GoPackageUtil.packageScope(psiFile) : null;
  }

  @TestOnly
  @SuppressWarnings("unused")
  public void setBreakpointReachedCallback(DlvBreakpointReachedCallback breakpointReachedCallback) {
    myBreakpointReachedCallback = breakpointReachedCallback;
  }

  @Override
  @NotNull
  public XDebuggerEditorsProvider getEditorsProvider() {
    return Objects.requireNonNull(myEditorsProvider);
  }

  @Override
  @Nullable
  public XSmartStepIntoHandler<?> getSmartStepIntoHandler() {
    return mySmartStepIntoHandler;
  }

  @Override
  public void startStepOver(@Nullable XSuspendContext context) {
    continueVmInBackground(StepAction.OVER);
  }

  @Override
  public void startStepOut(@Nullable XSuspendContext context) {
    continueVmInBackground(StepAction.OUT);
  }

  @Override
  public void resume(@Nullable XSuspendContext context) {
    continueVmInBackground(StepAction.CONTINUE);
  }

  @Override
  public void startStepInto(@Nullable XSuspendContext context) {
    continueVmInBackground(StepAction.IN);
  }

  @Override
  public void startPausing() {
    // Pauses through the VM of the active stack when there is one, otherwise through the
    // connection's VM; with neither, a warning is shown.
    Vm vm = getActiveOrMainVm();
    if (vm != null) {
      vm.getSuspendContextManager().suspend().onError(new RejectErrorReporter(getSession(), GoBundle.message("go.debugger.cannot.pause")));
    }
    else {
      showNotification(getSession().getProject(), NotificationType.WARNING, GoBundle.message("go.debugger.cannot.pause"));
    }
  }

  @Nullable
  private Vm getActiveOrMainVm() {
    XDebugSession session = getSession();
    XSuspendContext context = session.getSuspendContext();
    if (context != null) {
      XExecutionStack stack = context.getActiveExecutionStack();
      if (stack instanceof ScriptExecutionStack) {
        ScriptExecutionStack s = (ScriptExecutionStack)stack;
        return s.getVm();
      }
    }
    return myConnection.getVm();
  }

  @Override
  public String getCurrentStateMessage() {
    ConnectionStatus status = myConnection.getState().getStatus();
    if (status == ConnectionStatus.WAITING_FOR_CONNECTION) {
      InetSocketAddress address = myAddress;
      return address != null
             ? GoBundle.message("go.debugger.connecting.to.address.message", address.toString())
             : GoBundle.message("go.debugger.connecting.to.unknown.address.message");
    }
    if (status == ConnectionStatus.CONNECTED && myRecordingInProgress) {
      return GoBundle.message("go.debugger.recording.in.progress", STOP_RECORDING_HREF);
    }
    return super.getCurrentStateMessage();
  }

  @Override
  @Nullable
  public HyperlinkListener getCurrentStateHyperlinkListener() {
    ConnectionStatus status = myConnection.getState().getStatus();
    if (status == ConnectionStatus.CONNECTED && myRecordingInProgress) {
      return new HyperlinkListener() {
        @Override
        public void hyperlinkUpdate(HyperlinkEvent e) {
          if (STOP_RECORDING_HREF.equals(e.getDescription())) {
            stopRecording();
          }
        }
      };
    }
    return super.getCurrentStateHyperlinkListener();

  }

  /**
   * A failure is logged and shown, with the exception message when it is not empty.
   */
  public void stopRecording() {
    DlvVm.LOG.debug("Stop mozilla rr recording");
    send(new DlvRequest.StopRecording()).onError(exception -> {
      DlvVm.LOG.warn("Failed to stop mozilla rr recording", exception);
      String details = exception != null ? exception.getMessage() : null;
      String message = StringUtil.isEmpty(details)
                       ? GoBundle.message("go.debugger.failed.to.stop.mozilla.rr.recording")
                       : GoBundle.message("go.debugger.failed.to.stop.mozilla.rr.recording.details", details);
      showNotification(getSession().getProject(), NotificationType.WARNING, message);
    });
  }

  boolean isRecorded() {
    return myRecorded;
  }

  @NotNull
  final Promise<DlvApi.Goroutine> findAnyGoroutine() {
    // A page of one goroutine starting at 0 gives any goroutine, or null when there are none.
    return Objects.requireNonNull(send(new DlvRequest.ListGoroutines(0, 1))
                                    .then(o -> ContainerUtil.getFirstItem(o.Goroutines)));
  }

  @NotNull
  final Promise<DlvApi.Goroutine> findGoroutine(long goroutineId) {
    return Objects.requireNonNull(send(new DlvRequest.ListGoroutines(0, DEFAULT_GOROUTINE_PACK_SIZE))
                                    .thenAsync(s -> findGoroutineInner(goroutineId, s)));
  }

  /**
   * Scans one page, then follows Nextg until it is -1. For example, the last of 25,000 goroutines
   * is reached on the third page of 10,000; if it is absent, the result is null.
   */
  @NotNull
  private Promise<DlvApi.Goroutine> findGoroutineInner(long goroutineId, @NotNull DlvApi.ListGoroutinesOut goroutinesPack) {
    for (DlvApi.Goroutine goroutine : goroutinesPack.Goroutines) {
      if (goroutine.id == goroutineId) {
        return Objects.requireNonNull(Promises.resolvedPromise(goroutine));
      }
    }
    if (goroutinesPack.Nextg == -1) {
      return Objects.requireNonNull(Promises.resolvedPromise(null));
    }
    return Objects.requireNonNull(send(new DlvRequest.ListGoroutines(goroutinesPack.Nextg, DEFAULT_GOROUTINE_PACK_SIZE))
      .thenAsync(s -> findGoroutineInner(goroutineId, s)));
  }

  private int getGoroutineWithStackPackSize() {
    return myGoroutineWithStackPackSize > 0 ? myGoroutineWithStackPackSize : GOROUTINES_WITH_STACK_PACK_SIZE;
  }

  @SuppressWarnings("unused")
  public void setGoroutineWithStackPackSize(int goroutineWithStackPackSize) {
    myGoroutineWithStackPackSize = goroutineWithStackPackSize;
  }

  @NotNull
  private Promise<DlvThreadDump> fillDump(@NotNull ProgressIndicator progress, @NotNull DlvThreadDump dump) {
    return Objects.requireNonNull(Promises.runAsync(() -> {
      AtomicInteger count = new AtomicInteger(0);
      try {
        int start = 0;

        while (start != -1) {
          progress.checkCanceled();
          DlvApi.ListGoroutinesOut pack = waitForPromise(progress, send(new DlvRequest.ListGoroutines(start, getGoroutineWithStackPackSize())));
          // A null page is treated as a cancellation.
          if (pack == null) throw new ProcessCanceledException();
          progress.checkCanceled();

          // The latch counts down on success or failure alike, so a failed stack request cannot
          // leave the wait hanging.
          CountDownLatch latch = new CountDownLatch(pack.Goroutines.size());
          List<Promise<Pair<DlvApi.Goroutine, List<DlvApi.Location>>>> stacks = new ArrayList<>(pack.Goroutines.size());
          for (DlvApi.Goroutine goroutine : pack.Goroutines) {
            Promise<Pair<DlvApi.Goroutine, List<DlvApi.Location>>> stackPromise =
              send(new DlvRequest.Stacktrace(goroutine.id))
                .then(stack -> {
                  progress.setText(GoBundle.message("go.debugger.create.dump.background.task.progress.text", count.incrementAndGet()));
                  return Pair.create(goroutine, stack);
                });
            stacks.add(stackPromise);
            stackPromise.onProcessed(it -> latch.countDown());
          }
          waitForLatch(progress, latch);

          for (Promise<Pair<DlvApi.Goroutine, List<DlvApi.Location>>> stackPromise : stacks) {
            if (stackPromise.isSucceeded()) {
              try {
                // The promise has already succeeded, so a zero timeout returns at once.
                Pair<DlvApi.Goroutine, List<DlvApi.Location>> stack = stackPromise.blockingGet(0);
                if (stack != null) {
                  dump.addThread(stack.first, stack.second);
                }
              }
              catch (TimeoutException | ExecutionException ignore) {
              }
            }
          }
          // Nextg is -1 after the last page, which ends the loop.
          start = pack.Nextg;
        }
      }
      catch (ProcessCanceledException e) {
        dump.setIncomplete();
        // Rethrowing with no threads makes the whole dump fail as cancelled rather than show an
        // empty result.
        if (dump.getThreadCount() == 0) {
          throw e;
        }
      }
      dump.sort();
      return dump;
    }));
  }

  private static void waitForLatch(@NotNull ProgressIndicator progress, @NotNull CountDownLatch latch) {
    // Waits in one-second slices so a cancel is noticed within about a second. It returns without
    // throwing, and the next checkCanceled in fillDump throws.
    while (!progress.isCanceled()) {
      try {
        if (latch.await(1, TimeUnit.SECONDS)) break;
      }
      catch (InterruptedException ignored) {
        break;
      }
    }
  }

  @Nullable
  private static <T> T waitForPromise(@NotNull ProgressIndicator progress, @NotNull Promise<T> promise) {
    // Checks cancellation between one-second waits. A failed promise is rethrown as
    // RuntimeException, which fillDump does not catch, so the dump fails with that error.
    for (;;) {
      progress.checkCanceled();
      try {
        return promise.blockingGet(1, TimeUnit.SECONDS);
      }
      catch (TimeoutException ignored) {
      }
      catch (ExecutionException e) {
        throw new RuntimeException(e);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public void registerAdditionalActions(@NotNull DefaultActionGroup leftToolbar,
                                        @NotNull DefaultActionGroup topToolbar,
                                        @NotNull DefaultActionGroup settings) {
    // In the new debugger UI nothing is added here. Otherwise the dump action is placed between
    // two separators after Mute Breakpoints.
    if (!UIExperiment.isNewDebuggerUIEnabled()) {
      Constraints afterMute = new Constraints(Anchor.AFTER, "XDebugger.MuteBreakpoints");
      leftToolbar.add(Separator.getInstance(), afterMute);
      leftToolbar.addAction(ActionManager.getInstance().getAction("DlvDumpAction"), afterMute);
      leftToolbar.add(Separator.getInstance(), afterMute);
    }
  }

  public boolean isThreadDumpInProgress() {
    // The single permit is taken for the length of a dump.
    return myThreadDumpSemaphore.availablePermits() == 0;
  }

  @SuppressWarnings("WeakerAccess")
  public boolean checkCanPerformCommands() {
    XDebugSession session = getSession();
    // Refuses with a warning while a dump or another multi-request sequence runs, so user commands
    // do not interleave with them.
    if (isThreadDumpInProgress()) {
      showNotification(session.getProject(), NotificationType.WARNING, GoBundle.message("go.debugger.thread.dump.is.in.progress"));
      return false;
    }
    if (myComplexCommandIsInProcess.get()) {
      showNotification(session.getProject(),  NotificationType.WARNING, GoBundle.message("go.debugger.another.command.is.in.progress"));
      return false;
    }
    return true;
  }

  @SuppressWarnings("WeakerAccess")
  @NotNull
  public Promise<@Nullable DlvThreadDump> getThreadDump(@NotNull ProgressIndicator progress) {
    // Returns null without doing anything when the target has exited or another dump holds the
    // semaphore.
    if (myProcessExited) {
      return Objects.requireNonNull(Promises.resolvedPromise(null));
    }

    if (!myThreadDumpSemaphore.tryAcquire()) {
      return Objects.requireNonNull(Promises.resolvedPromise(null));
    }

    AtomicBoolean wasRunning = new AtomicBoolean();
    // Runs once on success and once on failure. It stores a finished dump, clears the
    // complex-command flag, continues the target if it was running before, and releases the
    // permit.
    Consumer<DlvThreadDump> release = finishedDump -> {
      if (finishedDump != null) {
        myLastDump.set(finishedDump);
      }
      myComplexCommandIsInProcess.set(false);
      if (wasRunning.get()) command("continue");
      myThreadDumpSemaphore.release();
    };

    String prefix = GoBundle.message("go.debugger.goroutine");
    DlvThreadDump dump = new DlvThreadDump(this, myUnknownFunctionName,
                                           String.valueOf(myThreadDumpCount.incrementAndGet()),
                                           prefix,
                                           myLastDump.get());

    myComplexCommandIsInProcess.set(true);
    return Objects.requireNonNull(send(new DlvRequest.State(true))
      .thenAsync(s -> {
        // Remembers whether the target ran so release can continue it; a running target is halted
        // before goroutines are listed.
        wasRunning.set(s.running);
        return s.running ? send(new DlvRequest.Command("halt")) : Promises.resolvedPromise();
      })
      .thenAsync(o -> fillDump(progress, dump))
      .onSuccess(release)
      .onError(error -> {
        // A cancellation is only logged at debug level; other errors are shown with their message
        // or, lacking one, the exception class name.
        try {
          if (error instanceof ProcessCanceledException) {
            DlvVm.LOG.debug("Thread dump canceled");
            return;
          }
          DlvVm.LOG.warn(error);
          String details = error.getMessage();
          if (details == null) {
            details = error.getClass().getName();
          }
          showNotification(getSession().getProject(), NotificationType.WARNING, GoBundle.message("go.debugger.thread.dump.error", details));
        }
        finally {
          // In finally so the permit and the flag are always given back, even when building the
          // notification throws.
          release.accept(null);
        }
      }));
  }

  public void setLastSelectedDump(@NotNull DlvThreadDump dump) {
    myLastSelectedDump.set(dump);
  }

  @Nullable
  public DlvThreadDump getLastSelectedDump() {
    return myLastSelectedDump.get();
  }

  @NotNull
  public DlvSymbolPrettier getSymbolPrettier() {
    return Objects.requireNonNull(mySymbolPrettier);
  }

  @NotNull
  public VmConnection<?> getConnection() {
    return Objects.requireNonNull(myConnection);
  }

  @SuppressWarnings("WeakerAccess")
  static void runInBackground(@NotNull Runnable r) {
    // On the event thread the work moves to a pooled thread; on any other thread it runs inline on
    // the caller.
    if (ApplicationManager.getApplication().isDispatchThread()) {
      ApplicationManager.getApplication().executeOnPooledThread(r);
    }
    else {
      r.run();
    }
  }

  @NotNull
  public static Pair<@NotNull String, @NotNull String> getBundledDelveArtifactVersionAndCommit() throws IOException {
    // Reads delveVersion and delveCommit from the bundled delve.properties resource and throws
    // IllegalStateException if the file is missing or either value is blank.
    try (InputStream stream = DlvDebugProcess.class.getClassLoader().getResourceAsStream("delve.properties")) {
      if (stream == null) {
        throw new IllegalStateException("Bundled delve properties not found");
      }

      PropertyResourceBundle bundle = new PropertyResourceBundle(stream);
      String delveArtifactVersion = bundle.getString("delveVersion");
      if (StringUtil.isEmptyOrSpaces(delveArtifactVersion)) {
        throw new IllegalStateException("Delve version is missing");
      }

      String delveCommit = bundle.getString("delveCommit");
      if (StringUtil.isEmptyOrSpaces(delveCommit)) {
        throw new IllegalStateException("Delve commit is missing");
      }

      return Pair.create(delveArtifactVersion, delveCommit);
    }
  }

  @Nullable
  public static String getDelveCommit(@Nullable String delveVersion) {
    // Returns the trimmed text after "Build: " on the first line that starts with it; for example
    // a line "Build: 1a2b3c " gives "1a2b3c". Null input, or no such line, gives null.
    if (delveVersion == null) return null;
    String commitPrefix = "Build: ";

    for (String line : StringUtil.splitByLines(delveVersion)) {
      if (line.startsWith(commitPrefix)) {
        return StringUtil.trimStart(line, commitPrefix).trim();
      }
    }

    return null;
  }

  /**
   * Turns the platform's line-breakpoint events into Delve create and clear requests, queued
   * through pauseIfNeededAndProcess so they never overlap other commands.
   */
  private final class MyBreakpointHandler extends XBreakpointHandler<XLineBreakpoint<DlvBreakpointProperties>> {
    private MyBreakpointHandler() {
      super(DlvBreakpointType.class);
    }

    @Override
    public void registerBreakpoint(@NotNull XLineBreakpoint<DlvBreakpointProperties> breakpoint) {
      XSourcePosition breakpointPosition = breakpoint.getSourcePosition();
      // A breakpoint without a position is ignored; a file the converter cannot map is marked
      // invalid without contacting Delve.
      if (breakpointPosition == null) return;
      VirtualFile file = breakpointPosition.getFile();
      int line = breakpointPosition.getLine();
      XExpression expression = breakpoint.getConditionExpression();
      String condition = expression != null ? expression.getExpression() : null;
      String debuggerPath = getDebuggerPath(file);
      if (debuggerPath == null) {
        getSession().setBreakpointInvalid(breakpoint, GoBundle.message("go.debugger.cannot.find.debugger.path", file.getPath()));
      }
      else {
        pauseIfNeededAndProcess(() -> sendSetBreakpoint(breakpoint, line, condition, debuggerPath));
      }
    }

    @Override
    public void unregisterBreakpoint(@NotNull XLineBreakpoint<DlvBreakpointProperties> breakpoint, boolean temporary) {
      XSourcePosition breakpointPosition = breakpoint.getSourcePosition();
      if (breakpointPosition == null) return;
      // The mapping is removed inside the queued task, so an unregister right after a register
      // runs after the creation's reply has stored the id.
      pauseIfNeededAndProcess(() -> {
        Integer id = myBreakpoints.remove(breakpoint);
        return id != null ? send(new DlvRequest.ClearBreakpoint(id.intValue())) : Promises.resolvedPromise();
      });
    }

    private Promise<DlvApi.Breakpoint> sendSetBreakpoint(@NotNull XLineBreakpoint<DlvBreakpointProperties> breakpoint,
                                                         int line,
                                                         @Nullable String condition,
                                                         @NotNull String path) {
      // Lines go to Delve 1-based. On success the Delve id is stored and the breakpoint marked
      // verified. Delve's "could not find file" message for this exact path is replaced by a "no
      // debug information" message before the breakpoint is marked invalid.
      return send(new DlvRequest.CreateBreakpoint(path, line + 1, condition))
        .onSuccess(b -> {
          myBreakpoints.put(breakpoint, b.id);
          getSession().setBreakpointVerified(breakpoint);
        })
        .onError(t -> {
          String message = t == null ? null : t.getMessage();
          if (message != null && message.equals("could not find file " + path)) {
            message = GoBundle.message("go.debugger.no.debug.information.for.file", path);
          }
          getSession().setBreakpointInvalid(breakpoint, message);
        });
    }
  }
}
