/*
 * Lets a Linux user pick an rr trace directory and replay it under the Delve debugger.
 * actionPerformed shows TraceDirDialog, which pre-fills the path from recent history or from rr's
 * latest-trace location and rejects blank input. The chosen path is saved to the recent-entries
 * list. An anonymous DlvDebugSessionStarter then builds a GoReplayTraceState that runs Delve with
 * the rr backend on that trace, and attaches a debug process that kills the replay on disconnect.
 * Any failure to start is shown in an error dialog that names the trace and the exception message.
 */
package com.selradex.actions.debugger;

import com.selradex.GoOsManager;
import com.selradex.dlv.DlvDisconnectOption;
import com.selradex.dlv.attach.DlvDebugSessionStarter;
import com.selradex.execution.GoModuleBasedConfiguration;
import com.selradex.execution.GoRunConfigurationBase;
import com.selradex.execution.GoRunUtil;
import com.selradex.execution.GoRunningState;
import com.selradex.execution.application.GoApplicationConfiguration;
import com.selradex.i18n.GoBundle;
import com.selradex.util.GoExecutor;
import com.intellij.CommonBundle;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.RecentsManager;
import com.intellij.ui.TextFieldWithHistoryWithBrowseButton;
import com.intellij.util.EnvironmentUtil;
import com.intellij.util.SystemProperties;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.FormBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.xdebugger.XDebugProcessStarter;

import java.awt.BorderLayout;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoReplayTraceAction extends AnAction implements DumbAware {
  /**
   * Shared history key: the dialog reads past entries under it, and actionPerformed adds the
   * accepted path under it.
   */
  @NonNls private static final String RECENT_TRACE_KEY = "GoReplayTraceAction.RECENT_TRACE_KEY";

  @NotNull
  @Override
  public ActionUpdateThread getActionUpdateThread() {
    // update only checks the OS and the project, touching no UI state, so it can run on a
    // background thread.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // Only the enabled state changes, so on other systems the action stays visible but greyed out.
    e.getPresentation().setEnabled(GoOsManager.isLinux() && e.getProject() != null);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) return;

    TraceDirDialog dialog = new TraceDirDialog(project);
    // showAndGet returns true only when OK is pressed, and OK needs doValidateAll to report no
    // errors, so the trace is non-blank from here on.
    if (dialog.showAndGet()) {
      // The path is recorded before the session starts, so it stays in history even when the start
      // fails.
      RecentsManager.getInstance(project).registerRecentEntry(RECENT_TRACE_KEY, dialog.getTrace());
      try {
        new DlvDebugSessionStarter(project) {
          @Override
          protected @NotNull GoRunningState<GoRunConfigurationBase<?>> createState(@NotNull InetSocketAddress address,
                                                                                  @NotNull ExecutionEnvironment env,
                                                                                  @NotNull GoApplicationConfiguration configuration) {
            // All three overrides read the trace from the already-closed dialog's field, so they
            // see the same value that was validated and recorded.
            return new GoReplayTraceState(address, env, configuration, dialog.getTrace());
          }

          @Override
          protected @NotNull String getSessionName() {
            return GoBundle.message("go.mozilla.rr.session.name", dialog.getTrace());
          }

          @Override
          protected @NotNull XDebugProcessStarter createDebugProcessStarter(@NotNull InetSocketAddress address,
                                                                            @NotNull ExecutionResult executionResult) {
            // On disconnect the Delve process is killed, which ends the replay.
            return GoRunUtil.createDelveXDebugStarter(address, executionResult, DlvDisconnectOption.KILL, true);
          }
        }.start();
      }
      catch (Exception ex) {
        // Catches every exception from start, including runtime ones, and reports it instead of
        // letting it escape the action.
        Messages.showErrorDialog(project, GoBundle.message("go.mozilla.rr.failed.to.start.error.message", dialog.getTrace(), ex.getMessage()),
                                 CommonBundle.getErrorTitle());
      }
    }
  }

  private static class TraceDirDialog extends DialogWrapper {
    private final Project myProject;
    private final TextFieldWithHistoryWithBrowseButton myTrace;

    protected TraceDirDialog(@NotNull Project project) {
      super(project, false);
      myProject = project;
      myTrace = createPathField(RecentsManager.getInstance(project).getRecentEntries(RECENT_TRACE_KEY));
      // init runs after myTrace is assigned because it builds the centre panel, which places
      // myTrace.
      init();
    }

    public @NotNull String getTrace() {
      return myTrace.getText();
    }

    @Override
    public @Nullable JComponent getPreferredFocusedComponent() {
      return myTrace;
    }

    @Override
    protected @Nullable String getDimensionServiceKey() {
      // Keying on the class name makes the dialog's size and position persist between openings.
      return TraceDirDialog.class.getName();
    }

    @Override
    protected @Nullable String getHelpId() {
      return "Debugging_with_Mozilla_rr";
    }

    @Override
    protected @Nullable JComponent createCenterPanel() {
      JPanel result = new JPanel(new BorderLayout());
      result.setPreferredSize(JBUI.size(500, 0));

      result.add(FormBuilder.createFormBuilder()
                   .addLabeledComponent(GoBundle.message("go.mozilla.rr.dialog.trace.directory.label"), myTrace)
                   .getPanel(),
                 BorderLayout.NORTH);
      return result;
    }

    @Override
    protected @NotNull List<ValidationInfo> doValidateAll() {
      // A blank or whitespace-only path yields a single error anchored to the field, which blocks
      // OK.
      if (StringUtil.isEmptyOrSpaces(getTrace())) {
        return Collections.singletonList(new ValidationInfo(GoBundle.message("go.mozilla.rr.dialog.specify.trace.directory.validation.message"), myTrace));
      }
      return ContainerUtil.emptyList();
    }

    @NotNull
    private TextFieldWithHistoryWithBrowseButton createPathField(@Nullable List<String> history) {
      TextFieldWithHistoryWithBrowseButton result = new TextFieldWithHistoryWithBrowseButton();
      GoRunUtil.installDirectoryChooser(myProject, result);

      if (history != null) {
        result.getChildComponent().setHistory(history);
      }
      // Prefers the most recent history entry; getFirstItem falls back to the computed
      // latest-trace path when the history is null or empty.
      result.setText(ContainerUtil.getFirstItem(history, getLatestTracePath()));
      return result;
    }

    // rr keeps its traces in $_RR_TRACE_DIR, falling back to ~/.local/share/rr
    @NonNls
    private static @NotNull String getLatestTracePath() {
      // Example: with _RR_TRACE_DIR unset and home "/home/u/", the trailing slash is trimmed and
      // the result is "/home/u/.local/share/rr/latest-trace"; with _RR_TRACE_DIR="/tmp/rr/" the
      // result is "/tmp/rr/latest-trace".
      String traceDir = EnvironmentUtil.getValue("_RR_TRACE_DIR");
      if (StringUtil.isEmptyOrSpaces(traceDir)) {
        traceDir = StringUtil.trimTrailing(SystemProperties.getUserHome(), '/') + "/.local/share/rr";
      }
      return StringUtil.trimTrailing(traceDir, '/') + "/latest-trace";
    }
  }

  public static class GoReplayTraceState extends GoRunningState<GoRunConfigurationBase<?>> {
    private final String myTrace;
    private final InetSocketAddress myDebugAddress;

    public GoReplayTraceState(@NotNull InetSocketAddress debugAddress, @NotNull ExecutionEnvironment env,
                              @NotNull GoRunConfigurationBase<?> configuration, @NotNull String trace) {
      // The cast assumes the configuration module is a GoModuleBasedConfiguration; any other kind
      // throws ClassCastException here.
      super(env, ((GoModuleBasedConfiguration)configuration.getConfigurationModule()).getModule(), configuration);
      myDebugAddress = debugAddress;
      myTrace = trace;
    }

    @Override
    public @NotNull InetSocketAddress getDebugServerAddress() {
      return myDebugAddress;
    }

    @Override
    protected GoExecutor createRunExecutor() throws ExecutionException {
      // Delve is started in rr replay mode on the chosen trace; the trailing "--" ends Delve's own
      // options.
      return createDelveExecutor().withParameters("--backend=rr", "replay", myTrace, "--");
    }
  }
}
