/*
 * Shows a warning banner above editors of files of the Go file type whose size exceeds a limit.
 * collectNotificationData checks two thresholds in order. Past the Go code-insight limit it
 * returns a plain warning. Otherwise, unless the file's root highlighting is already forced, a
 * file past the platform's default limit gets a warning with an action that forces highlighting.
 * The constructor registers an async file listener, tied to the plugin disposable, so banners of
 * selected files are recomputed after disk changes.
 */
package com.selradex.inspections;

import com.selradex.GoConstants;
import com.selradex.GoFileType;
import com.selradex.GoPluginDisposable;
import com.selradex.i18n.GoBundle;
import com.intellij.codeInsight.daemon.impl.analysis.FileHighlightingSetting;
import com.intellij.codeInsight.daemon.impl.analysis.HighlightLevelUtil;
import com.intellij.codeInsight.daemon.impl.analysis.HighlightingSettingsPerFile;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.AsyncFileListener;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.limits.FileSizeLimit;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SingleRootFileViewProvider;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.EditorNotificationProvider;
import com.intellij.ui.EditorNotifications;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresEdt;
import com.intellij.util.containers.ContainerUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DumbAware lets the platform ask for banners while indexing runs; the checks here read only file
 * length and per-file highlighting settings.
 */
final class GoFileTooBigNotificationProvider implements EditorNotificationProvider, DumbAware {
  GoFileTooBigNotificationProvider(@NotNull Project project) {
    // Refresh notifications of selected files whenever they change on disk, since their size may have changed
    VirtualFileManager.getInstance().addAsyncFileListener(events -> {
      // Returning null from the listener means no work after the change is applied; a disposed
      // project's services must not be touched.
      if (project.isDisposed()) return null;
      // Only editors' selected files are considered, not every open tab, and the hash set gives
      // constant-time lookups per event.
      Set<VirtualFile> openFiles = ContainerUtil.newHashSet(FileEditorManager.getInstance(project).getSelectedFiles());
      Set<VirtualFile> filesToUpdate = new HashSet<>();
      for (VFileEvent event : events) {
        // Lets the platform abort processing of a large event batch.
        ProgressManager.checkCanceled();
        VirtualFile file = event.getFile();
        // Events whose file is null are skipped, and the set drops duplicate events for the same
        // file.
        if (file != null && openFiles.contains(file)) {
          filesToUpdate.add(file);
        }
      }
      // afterVfsChange runs once the events are applied, so the recomputed banner sees the new
      // file length.
      return filesToUpdate.isEmpty() ? null : new AsyncFileListener.ChangeApplier() {
        @Override
        public void afterVfsChange() {
          // The project can be closed between collecting events and applying them.
          if (!project.isDisposed()) {
            for (VirtualFile file : filesToUpdate) {
              EditorNotifications.getInstance(project).updateNotifications(file);
            }
          }
        }
      };
    }, GoPluginDisposable.getInstance(project));
  }

  @Override
  @Nullable
  public Function<? super @NotNull FileEditor, ? extends @Nullable JComponent> collectNotificationData(@NotNull Project project,
                                                                                                    @NotNull VirtualFile file) {
    if (!FileTypeRegistry.getInstance().isFileOfType(file, GoFileType.INSTANCE)) return null;

    // Checked first; a file past this limit gets a banner without the force action, even if
    // highlighting was forced.
    String codeInsightMessage = fileLimitErrorMessage(file,
                                                      GoConstants.GO_FILE_INTELLISENSE_LIMIT,
                                                      GoBundle.message("go.notification.code.insight.features.are.disabled.text"));
    if (codeInsightMessage != null) {
      return (fileEditor) -> createNotificationPanel(fileEditor, codeInsightMessage);
    }
    // Forcing highlighting silences only the second, default-limit check.
    boolean forceHighlighting = enabledForceHighlighting(file, project);
    if (forceHighlighting) return null;

    String inspectionsMessage = fileLimitErrorMessage(file,
                                                      FileSizeLimit.getDefaultIntellisenseLimit(),
                                                      GoBundle.message("go.notification.inspections.are.disabled.text"));
    if (inspectionsMessage == null) return null;

    // The lambda captures project and file so the banner's action can act on the file later.
    return (fileEditor) -> createNotificationPanel(project, fileEditor, file, inspectionsMessage);
  }

  @RequiresEdt
  @NotNull
  private static EditorNotificationPanel createNotificationPanel(@NotNull FileEditor fileEditor,
                                                                 @NotNull @Nls String message) {
    ThreadingAssertions.assertEventDispatchThread();
    EditorNotificationPanel panel = new EditorNotificationPanel(fileEditor, EditorNotificationPanel.Status.Warning);
    panel.setText(message);
    return panel;
  }

  @RequiresEdt
  @NotNull
  private static EditorNotificationPanel createNotificationPanel(@NotNull Project project,
                                                                 @NotNull FileEditor fileEditor,
                                                                 @NotNull VirtualFile file,
                                                                 @NotNull @Nls String message) {
    ThreadingAssertions.assertEventDispatchThread();
    EditorNotificationPanel panel = createNotificationPanel(fileEditor, message);
    // Clicking forces root highlighting, then refreshes banners; collectNotificationData then sees
    // FORCE_HIGHLIGHTING at the force check and returns null, so the banner disappears unless the
    // code-insight limit is exceeded.
    panel.createActionLabel(GoBundle.message("go.notification.inspections.are.disabled.enabled.action.text"), () -> {
      if (!project.isDisposed()) {
        // findFile can return null, for example for an invalid file, in which case the click does
        // nothing.
        PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
        if (psiFile != null) {
          HighlightLevelUtil.forceRootHighlighting(psiFile, FileHighlightingSetting.FORCE_HIGHLIGHTING);
          EditorNotifications.getInstance(project).updateNotifications(file);
        }
      }
    });
    return panel;
  }

  private static boolean enabledForceHighlighting(@NotNull VirtualFile file, @NotNull Project project) {
    // A disposed project or a file without PSI counts as not forced, so the default-limit check
    // still runs.
    PsiFile psiFile = !project.isDisposed() ? PsiManager.getInstance(project).findFile(file) : null;
    return psiFile != null &&
           HighlightingSettingsPerFile.getInstance(project).getHighlightingSettingForRoot(psiFile) ==
           FileHighlightingSetting.FORCE_HIGHLIGHTING;
  }

  @Nullable
  @Nls
  private static String fileLimitErrorMessage(@NotNull VirtualFile file, int limit, @NotNull @Nls String message) {
    // Example: a 3 MB file against a 2 MB limit yields a message with both sizes formatted by
    // formatFileSize, followed by the feature-specific text passed in.
    if (SingleRootFileViewProvider.fileSizeIsGreaterThan(file, limit)) {
      // The length is read only after the size check has failed, and is used only for display.
      long size = file.getLength();
      return GoBundle.message("go.notification.file.exceeds.size.limit.text", StringUtil.formatFileSize(size), StringUtil.formatFileSize(
        limit), message);
    }
    return null;
  }
}
