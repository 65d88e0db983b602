/*
 * Loads Go source into the playground editor from either a URL or a local file, as chosen in
 * GoLoadFileDialog, which is given a GoLoadModel to fill. Loading from a URL sets the manager's
 * waiting flag and fetches "<url>.go" on a pooled thread. The fetched text is handed back through
 * invokeLaterOnWriteThread. Loading from a file reads it on the calling thread. Failures are
 * reported by putting a message into the editor content itself, not through receiveErrorMessage.
 */
package com.selradex.playground.actions;

import com.selradex.i18n.GoBundle;
import com.selradex.playground.managers.GoPlaygroundEditorManager;
import com.selradex.playground.ui.GoLoadFileDialog;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.util.io.HttpRequests;
import com.intellij.util.io.RequestBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

public class GoLoadToPlaygroundAction extends DumbAwareAction {
  private static final Logger LOG = Logger.getInstance(GoLoadToPlaygroundAction.class);

  private final GoPlaygroundEditorManager myManager;

  public GoLoadToPlaygroundAction(@NotNull GoPlaygroundEditorManager manager) {
    super(GoBundle.message("go.playground.actions.load.text"), GoBundle.message("go.playground.actions.load.description"),
          AllIcons.Actions.Download);

    myManager = manager;
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // Disabled while a URL request is pending, so a second load cannot start on top of the first.
    e.getPresentation().setEnabled(!myManager.isWaitingForResponse());
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    GoLoadModel model = new GoLoadModel();
    GoLoadFileDialog dialog = new GoLoadFileDialog(project, model);

    // A cancelled dialog does nothing. Otherwise option selects which model field, url or
    // filepath, is used.
    if (dialog.showAndGet()) {
      if (model.option == GoLoadOption.URL) {
        loadFromUrl(model.url);
      }
      else if (model.option == GoLoadOption.FILE) {
        loadFromFile(model.filepath);
      }
    }
  }

  private void loadFromUrl(@NotNull String url) {
    // An empty URL puts the could-not-load text into the editor without sending a request and
    // without setting the waiting flag.
    if (url.isEmpty()) {
      ApplicationManager.getApplication().invokeLaterOnWriteThread(() -> {
        myManager.receiveNewEditorContent(GoBundle.message("go.load.to.playground.could.not.load.message"));
      });
      return;
    }
    myManager.waitForResponse();

    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      // Appends ".go" to whatever was entered, so the input "x" is requested as "x.go". The
      // request is a plain-text POST.
      RequestBuilder requestBuilder = HttpRequests.post(String.format("%s.go", url), "text/plain");
      try {
        String content = requestBuilder.connect(request -> {
          // Writing an empty string sends the POST with no body content.
          request.write("");
          return request.readString();
        });
        ApplicationManager.getApplication().invokeLaterOnWriteThread(() -> {
          myManager.receiveNewEditorContent(content);
        });
      }
      catch (ProcessCanceledException e1) {
        // Rethrown so that cancellation is not treated as a load failure by the RuntimeException
        // branch below.
        throw e1;
      }
      catch (RuntimeException e1) {
        LOG.warn(e1.getMessage());
        String error = GoBundle.message("go.load.to.playground.could.not.load.message");
        showError(error);
      }
      catch (IOException e1) {
        LOG.warn(e1.getMessage());
        // I/O failures add the connection-failed text, giving "<could not load>. <connection
        // failed>".
        String error = String.format("%s. %s",
                                     GoBundle.message("go.load.to.playground.could.not.load.message"),
                                     GoBundle.message("go.action.playground.connection.failed")
        );
        showError(error);
      }
    });
  }

  /**
   * Unlike the format action, the error replaces the editor content. It goes through
   * invokeLaterOnWriteThread because callers run on the pooled thread.
   */
  private void showError(String error) {
    ApplicationManager.getApplication().invokeLaterOnWriteThread(() -> {
      myManager.receiveNewEditorContent(error);
    });
  }

  private void loadFromFile(@NotNull String filepath) {
    try {
      // Files.readString decodes the file as UTF-8 on the current thread. An unreadable or
      // non-UTF-8 file raises an IOException, and the could-not-load text becomes the editor
      // content instead.
      String content = Files.readString(Path.of(filepath));
      myManager.receiveNewEditorContent(content);
    }
    catch (IOException e) {
      myManager.receiveNewEditorContent(GoBundle.message("go.load.to.playground.could.not.load.message"));
    }
  }

  /**
   * Defaults to FILE with empty url and filepath. The dialog receives this instance, and its
   * fields are read only after showAndGet returns true.
   */
  public static class GoLoadModel {
    public String url = "";
    public String filepath = "";
    public GoLoadOption option = GoLoadOption.FILE;
  }

  public enum GoLoadOption {
    FILE,
    URL
  }
}
