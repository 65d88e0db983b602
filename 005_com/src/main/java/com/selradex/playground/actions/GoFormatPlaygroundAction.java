/*
 * Sends the playground editor's text to the playground format service and puts the formatted
 * result back into the editor. actionPerformed asks the user to confirm sharing, snapshots the
 * editor text and the current run result, and sets the manager's waiting flag, which makes update
 * disable the action. The POST runs on a pooled thread as multipart form data. The Error and Body
 * fields of the JSON reply decide whether the manager receives new content plus the restored run
 * result, or an error message. That outcome is delivered through invokeLaterOnWriteThread. Parse
 * and network failures are logged and turned into error messages the same way.
 */
package com.selradex.playground.actions;

import com.selradex.actions.GoShareInPlaygroundAction;
import com.selradex.i18n.GoBundle;
import com.selradex.playground.GoPlaygroundUrls;
import com.selradex.playground.managers.GoPlaygroundEditorManager;
import com.selradex.playground.utils.GoFormDataRequestBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.util.io.HttpRequests;
import com.intellij.util.io.RequestBuilder;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class GoFormatPlaygroundAction extends DumbAwareAction {
  private static final Logger LOG = Logger.getInstance(GoFormatPlaygroundAction.class);

  /**
   * Fixed multipart boundary used both by the form-data builder and in the Content-Type header, so
   * the two always agree.
   */
  private static final String BOUNDARY = "GoFormatBoundary";

  private final GoPlaygroundEditorManager myManager;

  public GoFormatPlaygroundAction(@NotNull GoPlaygroundEditorManager manager) {
    super(GoBundle.message("go.playground.actions.format.text"), GoBundle.message("go.playground.actions.format.description"),
          AllIcons.Actions.ReformatCode);

    myManager = manager;
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // update only reads the manager's waiting flag, so it can run on a background thread.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    e.getPresentation().setEnabled(!myManager.isWaitingForResponse());
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    if (!GoShareInPlaygroundAction.confirmShare(myManager.getFile().getName())) return;
    String textToFormat = myManager.getEditorText();
    // Captured before the request so that the run output shown before formatting can be put back
    // by restoreRunResult after a successful format.
    String previousRunResult = myManager.getRunResult();
    // Sets the waiting flag, so update keeps this action disabled while the flag is set.
    myManager.waitForResponse();

    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      GoFormDataRequestBuilder builder = new GoFormDataRequestBuilder(BOUNDARY);
      builder.addParameter("body", textToFormat);

      RequestBuilder requestBuilder = HttpRequests.post(GoPlaygroundUrls.format(), "multipart/form-data;boundary=" + BOUNDARY);
      try {
        String responseText = requestBuilder.connect(request -> {
          request.write(builder.toString());
          return request.readString();
        });

        // Expects a JSON object with string fields Error and Body. A non-JSON reply or a missing
        // field throws a RuntimeException, which is handled by the RuntimeException branch below.
        JsonObject response = JsonParser.parseString(responseText).getAsJsonObject();
        String error = response.get("Error").getAsString();
        String newText = response.get("Body").getAsString();
        ApplicationManager.getApplication().invokeLaterOnWriteThread(() -> {
          // An empty Error means success. For example, a reply with Error "" and Body "package
          // main..." replaces the editor text with that Body; any non-empty Error is shown
          // instead, and the editor text is left unchanged.
          if (error.isEmpty()) {
            myManager.receiveNewEditorContent(newText);
            myManager.restoreRunResult(previousRunResult);
          }
          else {
            myManager.receiveErrorMessage(error);
          }
        });
      }
      catch (ProcessCanceledException e1) {
        // ProcessCanceledException is a RuntimeException, so it must be rethrown here before the
        // broader branch below would swallow it as a formatting failure.
        throw e1;
      }
      catch (RuntimeException e1) {
        LOG.warn(e1.getMessage());
        showError(GoBundle.message("go.format.playground.could.not.format.message"));
      }
      catch (IOException e1) {
        LOG.warn(e1.getMessage());
        // I/O failures append the connection-failed text to the generic message, giving "<could
        // not format>. <connection failed>".
        showError(String.format("%s. %s",
                                GoBundle.message("go.format.playground.could.not.format.message"), GoBundle.message("go.action.playground.connection.failed")));
      }
    });
  }

  /**
   * Error paths run on the pooled thread, so the message is handed to the manager through
   * invokeLaterOnWriteThread.
   */
  private void showError(String error) {
    ApplicationManager.getApplication().invokeLaterOnWriteThread(() -> {
      myManager.receiveErrorMessage(error);
    });
  }
}
