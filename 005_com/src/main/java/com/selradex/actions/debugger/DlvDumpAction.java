/*
 * Debugger action that asks the current debug process for a thread dump in a background task and
 * shows the result as a closeable tab in the session's UI. The update method enables the action
 * only when a process exists and no dump is already running. When it runs, it takes the filter
 * settings of the last selected dump so the new tab starts with the same filter. The promise
 * callback builds the tab on the event thread. A selection listener stores each selected dump tab
 * as the process's last selected dump, which supplies the filter for the next dump. Exceptions
 * that escape the task become a warning notification.
 */
package com.selradex.actions.debugger;

import com.selradex.dlv.DlvDebugProcess;
import com.selradex.dlv.DlvVm;
import com.selradex.dlv.dump.DlvDumpPanel;
import com.selradex.dlv.dump.DlvThreadDump;
import com.selradex.i18n.GoBundle;
import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.execution.ui.layout.impl.RunnerContentUi;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManagerEvent;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.text.DateFormatUtil;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.impl.XDebuggerManagerImpl;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.Promise;

public class DlvDumpAction extends AnAction implements DumbAware {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // Updates run on a background thread, so update must only read process state and set the
    // presentation.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    DlvDebugProcess debugProcess = DlvDebugProcess.getCurrentProcess(e);
    if (debugProcess == null) {
      e.getPresentation().setEnabledAndVisible(false);
    }
    else {
      e.getPresentation().setVisible(true);
      // The action stays visible but is disabled while a dump is in progress, which stops a second
      // dump request from starting before the first ends.
      e.getPresentation().setEnabled(!debugProcess.isThreadDumpInProgress());
    }
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getData(CommonDataKeys.PROJECT);
    DlvDebugProcess debugProcess = DlvDebugProcess.getCurrentProcess(e);
    if (debugProcess != null) {
      DlvThreadDump lastSelectedDump = debugProcess.getLastSelectedDump();
      // Read before the task is queued. When no dump tab has been selected yet, this is null and
      // the new panel gets a null filter.
      DlvThreadDump.UiFilterSettings filter = lastSelectedDump != null ? lastSelectedDump.getUiFilterSettings() : null;

      new Task.Backgroundable(e.getProject(), GoBundle.message("go.debugger.create.dump.background.task.title"),
                              true, PerformInBackgroundOption.ALWAYS_BACKGROUND) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          // The dump reports no progress fraction, so the bar only shows activity.
          indicator.setIndeterminate(true);

          // Returning the dump from the callback keeps it as the promise's value, so the
          // blockingGet below completes once the tab work is scheduled.
          Promise<DlvThreadDump> promise = debugProcess.getThreadDump(indicator).then(dump -> {
            if (dump != null) {
              // Tab creation touches Swing and must run on the event thread. nonModal delays it
              // until no modal dialog is open.
              ApplicationManager.getApplication().invokeLater(() -> {
                XDebugSession session = debugProcess.getSession();
                RunnerLayoutUi ui = session.getUI();
                // If the session has no UI, the finished dump is dropped and no tab appears.
                if (ui == null) {
                  return;
                }

                DlvDumpPanel tabDumpPanel = new DlvDumpPanel(session.getProject(), dump, filter);
                // The time of day with seconds goes into the label, so two dumps taken a minute
                // apart get different tab names. Incomplete dumps use their own label text.
                String now = DateFormatUtil.formatTimeWithSeconds(System.currentTimeMillis());
                String tabName = dump.isIncomplete() ? GoBundle.message("go.debugger.thread.dump.incomplete.display.name", now) :
                                 GoBundle
                                   .message("go.debugger.thread.dump.display.name", now);
                Content content = ui.createContent(dump.getId(), tabDumpPanel, tabName, null, null);
                content.putUserData(RunnerContentUi.LIGHTWEIGHT_CONTENT_MARKER, true);
                content.setCloseable(true);
                content.setDescription(tabName);
                ui.addContent(content);
                // The content is passed as the listener's parent disposable, so closing the tab
                // also removes the listener.
                ui.addListener(new ContentSelectionListener(debugProcess, content, dump), content);
                ui.selectAndFocus(content, true, true);
                // Disposing the tab also disposes the panel.
                Disposer.register(content, tabDumpPanel);
              }, ModalityState.nonModal());
            }
            return dump;
          });

          // Wait in slices so that cancellation and a stopped session are noticed
          try {
            // Before each wait of up to 10 seconds, this checks for cancellation and a stopped
            // session. A timeout loops again, while completion or failure of the promise ends the
            // wait. So a cancel can take up to 10 seconds to be noticed.
            while (true) {
              if (indicator.isCanceled()) break;
              if (debugProcess.getSession().isStopped()) break;
              try {
                promise.blockingGet(10, TimeUnit.SECONDS);
                break;
              }
              catch (TimeoutException ignore) {
              }
            }
          }
          catch (ExecutionException ignore) {
          }
        }

        @Override
        public void onThrowable(@NotNull Throwable error) {
          // Called for exceptions thrown out of run. A null message falls back to the exception's
          // class name so the notification always has text.
          DlvVm.LOG.warn("Error while dumping stacks", error);
          String message = error.getMessage();
          if (message == null) message = error.getClass().getName();
          XDebuggerManagerImpl.getNotificationGroup()
            .createNotification(GoBundle.message("go.debugger.thread.dump.error", message), NotificationType.WARNING)
            .notify(project);
        }
      }.queue();
    }
  }

  /**
   * Tied to one dump tab. It records that dump as last selected whenever its tab becomes selected.
   */
  private static class ContentSelectionListener implements ContentManagerListener {
    private final DlvDebugProcess myDebugProcess;
    private final Content myContent;
    private final DlvThreadDump myDump;

    private ContentSelectionListener(@NotNull DlvDebugProcess debugProcess, @NotNull Content content, @NotNull DlvThreadDump dump) {
      myDebugProcess = debugProcess;
      myContent = content;
      myDump = dump;
    }

    @Override
    public void selectionChanged(@NotNull ContentManagerEvent event) {
      // In a selection event, an add operation means a tab became selected. Events for other tabs,
      // and deselection of this one, are ignored.
      if (event.getContent() == myContent && event.getOperation() == ContentManagerEvent.ContentOperation.add) {
        myDebugProcess.setLastSelectedDump(myDump);
      }
    }
  }
}
