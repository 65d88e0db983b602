package com.selradex.actions.tool;

import com.selradex.GoFileType;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoUtil;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Formats Go files with go fmt: the selected Go files, or the Go files of the selected folders. go fmt takes the files
 * of one folder at a time, so they are run folder by folder, in the module of each folder.
 */
public class GoFmtFileAction extends DumbAwareAction {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    e.getPresentation().setEnabled(project != null && !filterAcceptableFiles(project, selectedFiles(e)).isEmpty());
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) return;
    Map<VirtualFile, List<VirtualFile>> byFolder = new LinkedHashMap<>();
    for (VirtualFile file : filterAcceptableFiles(project, selectedFiles(e))) {
      byFolder.computeIfAbsent(file.getParent(), folder -> new ArrayList<>()).add(file);
    }
    for (List<VirtualFile> files : byFolder.values()) {
      GoExecutor.ExecutionResult result = runOnFiles(project, GoUtil.module(project, files.get(0)), files);
      if (result.status != GoExecutor.ExecutionResult.Status.SUCCEEDED) {
        NotificationGroupManager.getInstance().getNotificationGroup("Go Tools Integration")
          .createNotification("go fmt", result.message != null ? result.message : result.status.name(), NotificationType.WARNING)
          .notify(project);
      }
    }
  }

  private static @NotNull List<VirtualFile> selectedFiles(@NotNull AnActionEvent e) {
    VirtualFile[] files = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY);
    if (files != null) return List.of(files);
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    return file != null ? List.of(file) : List.of();
  }

  /** The Go files among the files and in the folders (not below them), that are the project's. */
  public @NotNull List<VirtualFile> filterAcceptableFiles(@NotNull Project project, @NotNull Collection<? extends VirtualFile> files) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : files) {
      if (file == null || !file.isValid()) continue;
      if (file.isDirectory()) {
        for (VirtualFile child : file.getChildren()) {
          if (!child.isDirectory() && child.getFileType() == GoFileType.INSTANCE) result.add(child);
        }
      }
      else if (file.getFileType() == GoFileType.INSTANCE) {
        result.add(file);
      }
    }
    return result;
  }

  /** Saves the files, runs go fmt on them (files of one folder) and reloads what it rewrote. */
  public @NotNull GoExecutor.ExecutionResult runOnFiles(@NotNull Project project, Module module, @NotNull List<? extends VirtualFile> files) {
    FileDocumentManager.getInstance().saveAllDocuments();
    List<String> paths = new ArrayList<>();
    for (VirtualFile file : files) paths.add(file.getPath());
    VirtualFile folder = files.isEmpty() ? null : files.get(0).getParent();
    GoExecutor.ExecutionResult result = GoExecutor.in(project, module)
      .withPresentableName("go fmt")
      .withWorkDirectory(folder != null ? folder.getPath() : null)
      .withParameters("fmt")
      .withPathParameters(paths.toArray(new String[0]))
      .execute(new EmptyProgressIndicator(), null);
    VfsUtil.markDirtyAndRefresh(false, false, false, files.toArray(new VirtualFile[0]));
    return result;
  }
}
