/*
 * Starts a Delve debug session from a template Go application configuration. start saves the
 * documents, builds a debug execution environment and picks a local socket address. On a pooled
 * thread, the subclass's running state is then prepared and executed. When that succeeds, the
 * subclass builds a process starter from the same address and the execution result, and the
 * session is opened later on the application thread and passed to the customizing hook. Subclasses
 * supply the state, the session name and the starter.
 */
package com.selradex.dlv.attach;

import com.selradex.execution.GoBuildingRunner;
import com.selradex.execution.GoConfigurationFactoryBase;
import com.selradex.execution.GoRunConfigurationBase;
import com.selradex.execution.GoRunUtil;
import com.selradex.execution.GoRunningState;
import com.selradex.execution.GoWslUtil;
import com.selradex.execution.application.GoApplicationConfiguration;
import com.selradex.execution.application.GoApplicationRunConfigurationType;
import com.selradex.sdk.GoSdkService;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ExecutionEnvironmentBuilder;
import com.intellij.execution.runners.ExecutionUtil;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.util.net.NetUtils;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Objects;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * start is the single entry point; the three abstract methods are called from it in the order
 * state, session name, starter.
 */
public abstract class DlvDebugSessionStarter {
  private final @NotNull Project myProject;

  protected DlvDebugSessionStarter(@NotNull Project project) {
    myProject = project;
  }

  public void start() throws ExecutionException {
    // Saves every open document first, so the build sees the editor contents.
    FileDocumentManager.getInstance().saveAllDocuments();
    GoConfigurationFactoryBase factory = GoApplicationRunConfigurationType.getInstance().getFactory();
    GoApplicationConfiguration configuration = (GoApplicationConfiguration)factory.createTemplateConfiguration(myProject);
    configuration.setDefaultTargetName(null);
    Executor executor = DefaultDebugExecutor.getDebugExecutorInstance();
    ExecutionEnvironment env = ExecutionEnvironmentBuilder.create(myProject, executor, configuration).build();
    // Throws NullPointerException if no GoBuildingRunner extension is registered.
    GoBuildingRunner runner = Objects.requireNonNull(ProgramRunner.PROGRAM_RUNNER_EP.findExtension(GoBuildingRunner.class));
    InetSocketAddress address;
    try {
      // IPv6 is preferred only when the registry flag is on and the project SDK is inside WSL;
      // either condition alone keeps the default.
      boolean preferIpv6 = Registry.is("go.debugger.prefer.ipv6.for.wsl.run.target") &&
                           GoWslUtil.isInWsl(GoSdkService.getInstance(myProject).getSdk(null));
      InetAddress localHost = GoRunUtil.resolveLocalAddress(preferIpv6);
      // The address is fixed here, before anything runs, and is given to both createState and
      // createDebugProcessStarter so both sides use the same host and port.
      address = new InetSocketAddress(localHost, NetUtils.findAvailableSocketPort());
    }
    catch (IOException e) {
      // Wrapped so that start reports only ExecutionException.
      throw new ExecutionException(e);
    }
    // Runs asynchronously, so start returns before the session exists, and later failures are
    // reported through the error handlers below instead of being thrown.
    GoRunUtil.executeOnPooledThread(() -> {
        GoRunningState<GoRunConfigurationBase<?>> state = createState(address, env, configuration);
        // The state's background preparation runs before execute on the same pooled thread.
        state.prepareStateInBGT();
        return state.execute(env.getExecutor(), runner);
      })
      .onSuccess(execResult -> {
        XDebugProcessStarter starter = createDebugProcessStarter(address, execResult);
        // The session is built on the application thread, after the background work has finished.
        ApplicationManager.getApplication().invokeLater(() -> {
          try {
            XDebugSession session =
              XDebuggerManager.getInstance(env.getProject()).newSessionBuilder(starter)
                .sessionName(getSessionName())
                .contentToReuse(env.getContentToReuse())
                .showTab(true)
                .startSession()
                .getSession();
            customizeDebugSession(session);
          }
          catch (Exception e) {
            // A failure while opening the session is reported with the exception's own message.
            ExecutionUtil.handleExecutionError(myProject, "Debug", e.getMessage(), e);
          }
        });
      })
      .onError(t -> ExecutionUtil.handleExecutionError(myProject, "Debug", getSessionName(), t));
  }

  /**
   * Builds the running state that launches the target; it receives the address chosen by start.
   */
  protected abstract @NotNull GoRunningState<GoRunConfigurationBase<?>> createState(@NotNull InetSocketAddress address,
                                                                                    @NotNull ExecutionEnvironment env,
                                                                                    @NotNull GoApplicationConfiguration configuration);

  protected abstract @Nls @NotNull String getSessionName();

  /**
   * Builds the process starter from the same address and the result of executing the state.
   */
  protected abstract @NotNull XDebugProcessStarter createDebugProcessStarter(@NotNull InetSocketAddress address,
                                                                             @NotNull ExecutionResult execResult);

  /**
   * Called once the session has started; does nothing unless overridden.
   */
  protected void customizeDebugSession(@NotNull XDebugSession session) {}
}
