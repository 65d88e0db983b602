/*
 * Lets the user pick a Go executable and a core dump, then opens a read-only Delve debug session
 * on them. The action shows a dialog that checks both paths and prefills them from per-project
 * recent-entry history. On OK it records both paths and hands them to a session starter. The
 * starter builds a running state that runs Delve's "core" command on the two paths, and it gets
 * the debug process starter for Delve's socket address from GoRunUtil. After that it marks the
 * session read-only. A failed start is shown in an error dialog that names the dump.
 */
package com.selradex.actions.debugger;

import com.selradex.dlv.DlvDisconnectOption;
import com.selradex.dlv.attach.DlvDebugSessionStarter;
import com.selradex.execution.GoRunConfigurationBase;
import com.selradex.execution.GoRunUtil;
import com.selradex.execution.GoRunningState;
import com.selradex.execution.application.GoApplicationConfiguration;
import com.selradex.i18n.GoBundle;
import com.selradex.util.GoElfUtil;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoWinUtil;
import com.intellij.CommonBundle;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.execution.ui.layout.LayoutAttractionPolicy;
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
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.FormBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.xdebugger.XDebugProcessStarter;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.impl.XDebugSessionImpl;

import java.awt.BorderLayout;
import java.net.InetSocketAddress;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoDebugCoreDumpAction extends AnAction implements DumbAware {
  /**
   * The dialog reads its history under these two keys and actionPerformed writes under them, so
   * both sides must use the same strings or the history will not come back.
   */
  @NonNls private static final String RECENT_EXECUTABLE_KEY = "GoDebugCoreDumpAction.RECENT_EXECUTABLE_KEY";
  @NonNls private static final String RECENT_CORE_DUMP_KEY = "GoDebugCoreDumpAction.RECENT_CORE_DUMP_KEY";

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // update only checks whether there is a project, so it can run on a background thread.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // actionPerformed also returns early without a project, so a disabled action and a missing
    // project lead to the same result.
    e.getPresentation().setEnabled(e.getProject() != null);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) return;

    CoreDumpDialog dialog = new CoreDumpDialog(project);
    // The paths are recorded only when the dialog closes with OK, not when it is cancelled.
    if (dialog.showAndGet()) {
      // History is written before the session starts, so paths that then fail to start are still
      // offered next time.
      RecentsManager.getInstance(project).registerRecentEntry(RECENT_EXECUTABLE_KEY, dialog.getExecutable());
      RecentsManager.getInstance(project).registerRecentEntry(RECENT_CORE_DUMP_KEY, dialog.getCoreDump());
      try {
        new DlvDebugCoreDumpSessionStarter(project, dialog.getExecutable(), dialog.getCoreDump()).start();
      }
      catch (ExecutionException ex) {
        // The failure message uses the dump path and the exception text.
        Messages.showErrorDialog(project,
                                 GoBundle.message("go.core.dump.failed.to.start.error.message", dialog.getCoreDump(), ex.getMessage()),
                                 CommonBundle.getErrorTitle());
      }
    }
  }

  /**
   * Holds two path fields with history and browse buttons, and validates them before OK.
   */
  private static class CoreDumpDialog extends DialogWrapper {
    private final Project myProject;
    private final TextFieldWithHistoryWithBrowseButton myExecutable;
    private final TextFieldWithHistoryWithBrowseButton myCoreDump;

    protected CoreDumpDialog(@NotNull Project project) {
      super(project, false);
      myProject = project;
      // myProject must be set before createPathField runs, because that method installs its file
      // chooser with myProject.
      myExecutable = createPathField(RecentsManager.getInstance(project).getRecentEntries(RECENT_EXECUTABLE_KEY));
      myCoreDump = createPathField(RecentsManager.getInstance(project).getRecentEntries(RECENT_CORE_DUMP_KEY));
      // init() has to come after both fields exist, because it builds the center panel that adds
      // them.
      init();
    }

    public @NotNull String getExecutable() {
      return myExecutable.getText();
    }

    public @NotNull String getCoreDump() {
      return myCoreDump.getText();
    }

    @Override
    public @Nullable JComponent getPreferredFocusedComponent() {
      return myExecutable;
    }

    @Override
    protected @Nullable JComponent createCenterPanel() {
      JPanel result = new JPanel(new BorderLayout());
      // Only the width is fixed here, at 500 scaled units; the form sits in NORTH, so it keeps its
      // natural height at the top.
      result.setPreferredSize(JBUI.size(500, 0));
      result.add(FormBuilder.createFormBuilder()
                   .addLabeledComponent(GoBundle.message("go.core.dump.dialog.executable.label"), myExecutable)
                   .addLabeledComponent(GoBundle.message("go.core.dump.dialog.dump.path.label"), myCoreDump).getPanel(),
                 BorderLayout.NORTH);
      return result;
    }

    @Override
    protected @NotNull List<ValidationInfo> doValidateAll() {
      // The checks are independent and all errors are collected, so one field can show more than
      // one message at a time.
      List<ValidationInfo> errors = new SmartList<>();
      String executable = getExecutable();
      if (StringUtil.isEmptyOrSpaces(executable)) {
        errors.add(new ValidationInfo(GoBundle.message("go.core.dump.dialog.specify.executable.validation.message"), myExecutable));
      }

      // An executable is accepted if it is either a Windows executable or an ELF executable.
      if (!GoWinUtil.isWinExecutable(executable) && !GoElfUtil.isElfExecutable(executable)) {
        errors.add(new ValidationInfo(GoBundle.message("go.core.dump.dialog.invalid.executable.validation.message"), myExecutable));
      }

      String coreDump = getCoreDump();
      if (StringUtil.isEmptyOrSpaces(coreDump)) {
        errors.add(new ValidationInfo(GoBundle.message("go.core.dump.dialog.specify.core.dump.validation.message"), myCoreDump));
      }
      // A dump is accepted if it is either a Windows minidump or an ELF core dump.
      if (!GoWinUtil.isMiniDump(coreDump) && !GoElfUtil.isElfCoreDump(coreDump)) {
        errors.add(new ValidationInfo(GoBundle.message("go.core.dump.dialog.invalid.core.dump.validation.message"), myCoreDump));
      }

      return errors;
    }

    private @NotNull TextFieldWithHistoryWithBrowseButton createPathField(@Nullable List<String> history) {
      TextFieldWithHistoryWithBrowseButton result = new TextFieldWithHistoryWithBrowseButton();
      GoRunUtil.installFileChooser(myProject, result);
      // getRecentEntries may return null when nothing has been recorded under the key, so the
      // history is set only when one exists.
      if (history != null) {
        result.getChildComponent().setHistory(history);
      }
      // The field is prefilled with the first history entry; it gets "" when the history is null
      // or empty.
      result.setText(ContainerUtil.getFirstItem(history, ""));
      return result;
    }

    @Override
    protected @Nullable String getHelpId() {
      return "Exploring_Go_core_dumps";
    }

    @Override
    protected @Nullable String getDimensionServiceKey() {
      // The class name is the key under which the dialog's size and position are kept between
      // openings.
      return CoreDumpDialog.class.getName();
    }
  }

  /**
   * Stores the two validated paths for a single session; the base class calls the overrides below
   * to create the state, the name, the process starter and the session setup.
   */
  public static class DlvDebugCoreDumpSessionStarter extends DlvDebugSessionStarter {
    private final String myExecutable;
    private final String myCoreDump;

    public DlvDebugCoreDumpSessionStarter(@NotNull Project project, @NotNull String executable, @NotNull String coreDump) {
      super(project);
      myExecutable = executable;
      myCoreDump = coreDump;
    }

    @Override
    protected @NotNull GoRunningState<GoRunConfigurationBase<?>> createState(@NotNull InetSocketAddress address,
                                                                             @NotNull ExecutionEnvironment env,
                                                                             @NotNull GoApplicationConfiguration configuration) {
      // The Delve address and the environment come from the base class, and the stored paths are
      // added to them here.
      return new GoDebugCoreDumpState(address, env, configuration, myExecutable, myCoreDump);
    }

    @Override
    protected @NotNull String getSessionName() {
      // The session title includes the dump path, so several open dumps can be told apart.
      return GoBundle.message("go.core.dump.session.name", myCoreDump);
    }

    @Override
    protected @NotNull XDebugProcessStarter createDebugProcessStarter(@NotNull InetSocketAddress address,
                                                                      @NotNull ExecutionResult executionResult) {
      // The KILL disconnect option is passed, so disconnecting from this session uses Delve's kill
      // behaviour.
      return GoRunUtil.createDelveXDebugStarter(address, executionResult, DlvDisconnectOption.KILL, true);
    }

    @Override
    protected void customizeDebugSession(@NotNull XDebugSession session) {
      // a core dump cannot be resumed or modified, so the session is read-only
      if (session instanceof XDebugSessionImpl sessionImpl) {
        sessionImpl.setReadOnly(true);
      }
      // getUI can return null, so the layout tweak is skipped when there is no UI.
      RunnerLayoutUi sessionUI = session.getUI();
      if (sessionUI != null) {
        // On startup the frames content is brought into view once.
        sessionUI.getDefaults().initContentAttraction("FrameContent", "startup",
                                                      new LayoutAttractionPolicy.FocusOnce(false));
      }
    }
  }

  /**
   * Runs Delve on the core dump instead of building or launching a program, and reports the
   * address it was given to the debugger.
   */
  public static class GoDebugCoreDumpState extends GoRunningState<GoRunConfigurationBase<?>> {
    private final String myExecutable;
    private final String myCoreDump;
    private final InetSocketAddress myDebugAddress;

    public GoDebugCoreDumpState(@NotNull InetSocketAddress debugAddress,
                                @NotNull ExecutionEnvironment env,
                                @NotNull GoRunConfigurationBase<?> configuration,
                                @NotNull String executable,
                                @NotNull String coreDump) {
      // The module is taken from the configuration's module setting.
      super(env, configuration.getConfigurationModule().getModule(), configuration);
      myDebugAddress = debugAddress;
      myExecutable = executable;
      myCoreDump = coreDump;
    }

    @Override
    public @NotNull InetSocketAddress getDebugServerAddress() {
      // Returns the address passed in by the starter, so the debugger connects to the same Delve
      // address the starter used for its process starter.
      return myDebugAddress;
    }

    @Override
    protected GoExecutor createRunExecutor() throws ExecutionException {
      // Builds the Delve command line by adding "core", the executable, the dump and a trailing
      // "--"; for example, paths app and core.1 give core app core.1 --.
      return createDelveExecutor()
        .withParameters("core")
        .withPathParameters(myExecutable, myCoreDump)
        .withParameters("--");
    }
  }
}
