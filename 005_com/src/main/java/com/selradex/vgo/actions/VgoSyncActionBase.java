/*
 * Base for IDE actions that apply to a go.mod file. update hides the action unless every check
 * passes: there is a project, Go modules integration is on in VgoProjectSettings, the selected
 * file is named go.mod, and the subclass's isAvailable accepts it. actionPerformed resolves the
 * project, the selected file and its module, then hands all three to the subclass overload.
 */
package com.selradex.vgo.actions;

import com.selradex.vgo.configuration.VgoProjectSettings;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

abstract class VgoSyncActionBase extends DumbAwareAction {
  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) return;
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    if (file == null) return;
    Module module = ModuleUtilCore.findModuleForFile(file, project);
    // A file outside every module ends the action silently, so subclasses always receive a
    // non-null module.
    if (module == null) return;
    actionPerformed(project, module, file);
  }

  abstract void actionPerformed(@NotNull Project project, @NotNull Module module, @NotNull VirtualFile file);

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // update runs off the UI thread; it only reads settings and event data.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project != null && VgoProjectSettings.getInstance(project).isIntegrationEnabled()) {
      VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
      if (file != null && "go.mod".equals(file.getName()) && isAvailable(file)) {
        // Returning leaves the presentation as it already was; every failed check falls through to
        // the line that hides and disables the action.
        return;
      }
    }
    e.getPresentation().setEnabledAndVisible(false);
  }

  abstract boolean isAvailable(@NotNull VirtualFile file);
}
