package com.intellij.formatting.service;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiFile;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Host stand-in: a formatter that hands a document's text to a task, often an outside program, and replaces the
 * document with the text the task answers. The task runs on a pooled thread; an error it reports, or an exception it
 * ends with, is shown as a notification of the service's group.
 */
public abstract class AsyncDocumentFormattingService implements FormattingService {
  private static final long TIMEOUT_SECONDS = 60;

  /** The task of one request; null when the request cannot be served. */
  protected abstract FormattingTask createFormattingTask(AsyncFormattingRequest request);

  protected abstract String getNotificationGroupId();

  protected abstract String getName();

  public interface FormattingTask extends Runnable {
    boolean cancel();

    default boolean isRunUnderProgress() {
      return false;
    }
  }

  /** Formats the document of the file, waiting for the task; true when the document was changed. */
  public final boolean formatDocument(Document document, PsiFile file) {
    String text = document.getText();
    CompletableFuture<String> result = new CompletableFuture<>();
    FormattingContext context = new FormattingContext(file);
    AsyncFormattingRequest request = new AsyncFormattingRequest() {
      @Override public String getDocumentText() { return text; }

      @Override public FormattingContext getContext() { return context; }

      @Override public void onTextReady(String updatedText) { result.complete(updatedText); }

      @Override
      public void onError(String title, String message) {
        new Notification(getNotificationGroupId(), title, message, NotificationType.ERROR).notify(file.getProject());
        result.complete(null);
      }
    };
    FormattingTask task = createFormattingTask(request);
    if (task == null) return false;
    CompletableFuture.runAsync(() -> {
      try {
        task.run();
      }
      catch (Throwable t) {
        // the host reports a task that fails as an error of the service's group
        new Notification(getNotificationGroupId(), getName(), String.valueOf(t.getMessage()), NotificationType.ERROR).notify(file.getProject());
      }
      finally {
        result.complete(null);
      }
    });
    String updated;
    try {
      updated = result.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
    catch (TimeoutException e) {
      task.cancel();
      new Notification(getNotificationGroupId(), getName(), getName() + " did not answer in " + TIMEOUT_SECONDS + " s",
                       NotificationType.ERROR).notify(file.getProject());
      return false;
    }
    catch (Exception e) {
      return false;
    }
    if (updated == null || updated.equals(text)) return false;
    document.setText(updated);
    return true;
  }
}
