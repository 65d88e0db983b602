/*
 * Decides whether an action applies to the directory selected in the event, and hides and disables
 * the action when it does not. getContextDirectory accepts the selected virtual file only if it is
 * a directory. getPackageDirectory then finds its PSI directory in the open project and keeps it
 * only if GoSdkUtil yields an import path for it and does not place it in the SDK. Subclasses can
 * call getPackageDirectory from their own handlers to get the same directory that update checked.
 */
package com.selradex.actions;

import com.selradex.sdk.GoSdkUtil;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class GoGopathDirectoryActionBase extends AnAction {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // BGT lets update, including the PSI directory lookup, run off the UI thread.
    return ActionUpdateThread.BGT;
  }
  
  @Override
  public void update(@NotNull AnActionEvent e) {
    e.getPresentation().setEnabledAndVisible(getPackageDirectory(e) != null);
  }
  
  @Nullable
  protected static VirtualFile getPackageDirectory(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) return null;
    
    VirtualFile contextDir = getContextDirectory(e);
    PsiDirectory dir = contextDir != null ? PsiManager.getInstance(project).findDirectory(contextDir) : null;
    // The import-path check comes first, so a directory without an import path is rejected before
    // isInSdk is consulted.
    if (GoSdkUtil.getImportPath(dir, false) == null) return null;
    if (GoSdkUtil.isInSdk(dir)) return null;
    return contextDir;
  }
  
  @Nullable
  protected static VirtualFile getContextDirectory(@NotNull AnActionEvent e) {
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    return file != null && file.isDirectory() ? file : null;
  }
}
