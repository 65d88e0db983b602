/*
 * Shares the selected Go file's text through a playground and reports the resulting link. update
 * shows the action only when the selected virtual file resolves to a GoFile. actionPerformed asks
 * for confirmation unless the setting has turned that off, then posts the text from a pooled
 * thread. On success it builds a link from the returned id and shows it in a notification that can
 * copy the URL; an empty id or an IOException instead shows an error dialog on the UI thread.
 * Subclasses can override getGoBackendVersion to add a version to the link.
 */
package com.selradex.actions;

import com.selradex.GoNotifications;
import com.selradex.codeInsight.GoCodeInsightSettings;
import com.selradex.i18n.GoBundle;
import com.selradex.playground.GoPlaygroundUrls;
import com.selradex.psi.GoFile;
import com.selradex.util.GoUtil;
import com.intellij.CommonBundle;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DoNotAskOption;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsActions;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.ObjectUtils;
import com.intellij.util.io.HttpRequests;

import java.awt.datatransfer.StringSelection;
import java.io.IOException;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoShareInPlaygroundAction extends DumbAwareAction {
  public GoShareInPlaygroundAction() {}

  protected GoShareInPlaygroundAction(@Nullable @NlsActions.ActionText String text,
                                      @Nullable @NlsActions.ActionDescription String description,
                                      @Nullable Icon icon) {
    super(text, description, icon);
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    e.getPresentation().setEnabledAndVisible(getFile(e) != null);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    GoFile file = getFile(e);
    // The file is resolved again here rather than taken from update, and a missing project or a
    // non-Go file ends the action silently.
    if (project == null || file == null) return;
    // Confirmation runs on the calling thread before any network work, so a cancel sends nothing.
    if (!confirmShare(file.getName())) return;

    // The text and the Go2 flag are captured as plain values here so that the pooled task never
    // touches the PSI file.
    String text = file.getText();
    boolean go2 = GoUtil.isGo2File(file.getName());
    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      // Go2 files go to the go2go playground; every other file goes to the playground server of the
      // go.playground.url setting (go.dev). The share endpoint and the link prefix below must change together.
      String url = go2 ? "https://go2goplay.golang.org/share" : GoPlaygroundUrls.share();
      try {
        // The request body is the whole file text, and the response body is read as the snippet
        // id.
        String id = HttpRequests
          .post(url, "text/plain")
          .connect(request -> {
            request.write(text);
            return request.readString();
          });
        // A blank or whitespace-only response counts as a failure; the dialog is posted with
        // invokeLater because this code runs on a pooled thread.
        if (StringUtil.isEmptyOrSpaces(id)) {
          String errorMessage = GoBundle.message("action.GoShareInPlaygroundAction.empty.id");
          ApplicationManager.getApplication().invokeLater(() -> {
            Messages.showErrorDialog(project, GoBundle.message("action.GoShareInPlaygroundAction.error", errorMessage),
                                     CommonBundle.getErrorTitle());
          });
        }
        else {
          String linkWithoutVersion = go2 ? "https://go2goplay.golang.org/p/" + id : GoPlaygroundUrls.snippet(id);
          // With a version the link gets a query suffix, e.g. id "abc" and version "V" on the Go2
          // path give "/p/abc?v=V" after the host; with null the bare link is used.
          String goVersion = getGoBackendVersion();
          boolean rewriteLinkWithVersion = goVersion != null;
          final String shareLink;
          if (rewriteLinkWithVersion) {
            shareLink = linkWithoutVersion + "?v=" + goVersion;
          }
          else {
            shareLink = linkWithoutVersion;
          }
          // URL_OPENING_LISTENER makes the link inside the notification text open when clicked,
          // and the added action copies the same shareLink to the clipboard.
          GoNotifications.getGeneralGroup()
                         .createNotification(GoBundle.message("action.GoShareInPlaygroundAction.notification.text", shareLink),
                                             NotificationType.INFORMATION)
                         .setListener(NotificationListener.URL_OPENING_LISTENER)
                         .addAction(NotificationAction
                                      .createSimple(GoBundle.message("action.GoShareInPlaygroundAction.notification.copyUrl"), () -> {
                                        CopyPasteManager.getInstance().setContents(new StringSelection(shareLink));
                                      })).notify(project);
        }
      }
      catch (IOException ex) {
        String message = ex.getMessage();
        // Falls back to the exception's class name so the dialog never shows a null message.
        if (message == null) message = ex.getClass().getName();
        String finalMessage = message;
        ApplicationManager.getApplication().invokeLater(() -> {
          Messages.showErrorDialog(project, GoBundle.message("action.GoShareInPlaygroundAction.error", finalMessage),
                                   CommonBundle.getErrorTitle());
        });
      }
    });
  }

  @Nullable
  private static GoFile getFile(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    PsiManager manager = project != null ? PsiManager.getInstance(project) : null;
    // tryCast yields null for any PSI file that is not a GoFile, which hides the action in update.
    return ObjectUtils.tryCast(manager != null && file != null ? manager.findFile(file) : null, GoFile.class);
  }

  public static boolean confirmShare(@NotNull String fileName) {
    boolean showConfirmation = GoCodeInsightSettings.getInstance().isAskConfirmationForShareInPlayground();
    // When the setting is off, sharing proceeds without any dialog.
    if (!showConfirmation) return true;

    DoNotAskOption doNotAskOption = new DoNotAskOption.Adapter() {
      @Override
      public void rememberChoice(boolean isSelected, int exitCode) {
        // The choice is remembered only if the box is ticked and OK is pressed; ticking the box
        // and cancelling keeps the prompt for next time.
        if (isSelected && exitCode == Messages.OK) {
          GoCodeInsightSettings.getInstance().setAskConfirmationForShareInPlayground(false);
        }
      }
    };

    String message = GoBundle.message("action.GoShareInPlaygroundAction.confirmation", fileName);
    int result =
      Messages.showOkCancelDialog(message, GoBundle.message("action.GoShareInPlaygroundAction.text"), Messages.getOkButton(),
                                  Messages.getCancelButton(), Messages.getQuestionIcon(), doNotAskOption);
    return result == Messages.OK;
  }

  /**
   * @return null to send share request without version
   */
  @Nullable
  protected String getGoBackendVersion() {
    // The base action always returns null, so its links carry no version suffix.
    return null;
  }
}
