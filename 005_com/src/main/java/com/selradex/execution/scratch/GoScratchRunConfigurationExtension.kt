/*
 * Adds go.mod and go.sum overlay entries to Go builds that run scratch files, so a scratch is
 * built against the module it resolves to. contributeOverlayReplacements first validates the
 * configuration with checkRunConfiguration. It then takes the first scratch among the file paths,
 * resolves its module through VgoUtil and asks the project-level GoScratchOverlayService for the
 * entries. Validation passes only file-kind configurations whose scratches resolve to exactly one
 * module; some rejected configurations raise an error notification with an action that opens the
 * run configuration editor. The extension applies only when the module's SDK major version
 * supports overlay files.
 */
package com.selradex.execution.scratch

import com.selradex.execution.GoBuildingRunConfiguration
import com.selradex.execution.GoModuleBasedConfiguration
import com.selradex.execution.GoRunConfigurationBase
import com.selradex.execution.GoRunningState
import com.selradex.execution.extension.GoRunConfigurationExtension
import com.selradex.execution.extension.OverlayReplacement
import com.selradex.sdk.GoSdkService
import com.selradex.vgo.VgoUtil
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.openapi.components.service
import java.nio.file.Path
import com.selradex.GoNotifications
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoPackageUtil
import com.selradex.vgo.project.VgoModule
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.RunManager
import com.intellij.execution.impl.RunDialog
import com.intellij.ide.scratch.ScratchFileService
import com.intellij.ide.scratch.ScratchRootType
import com.intellij.ide.scratch.ScratchUtil
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.ResolveState
import java.io.File

class GoScratchRunConfigurationExtension : GoRunConfigurationExtension() {

    override fun contributeOverlayReplacements(configuration: GoRunConfigurationBase<*>, runnerSettings: RunnerSettings?, state: GoRunningState<out GoRunConfigurationBase<*>>, overlayDir: Path): List<OverlayReplacement> {
        if (configuration is GoBuildingRunConfiguration && checkRunConfiguration(configuration)) {
            // File paths that are not scratches are skipped; with none left, nothing is
            // contributed.
            val scratchFile = configuration.filePaths
                    .firstNotNullOfOrNull { findScratchByPath(it) }
                    ?: return emptyList()
            val project = configuration.project
            // Only the module half of the resolved pair is used; an unresolved module yields no
            // entries.
            return VgoUtil.findModuleAndDependencyOfFile(project, scratchFile)?.first
                    ?.let { module ->
                        project.service<GoScratchOverlayService>().getOverlayReplacementsForModule(module)
                    }
                    ?: emptyList()
        }
        return emptyList()
    }

    override fun isApplicableFor(configuration: GoRunConfigurationBase<*>): Boolean {
        // The cast requires the configuration module to be a GoModuleBasedConfiguration; a
        // configuration with no module is not applicable.
        val module = (configuration.configurationModule as GoModuleBasedConfiguration).module ?: return false
        return GoSdkService.getInstance(module.project).getSdk(module).majorVersion.supportsOverlayFiles()
    }

    override fun isEnabledFor(applicableConfiguration: GoRunConfigurationBase<*>, runnerSettings: RunnerSettings?): Boolean {
        return true
    }
}

internal fun checkRunConfiguration(configuration: GoBuildingRunConfiguration<*>): Boolean {
  if (configuration.kind == GoBuildingRunConfiguration.Kind.FILE) {
    // Non-scratch paths and files without a VgoModule are dropped first. Example: two scratch
    // files in the same module collapse to one set entry and pass, while scratches in two modules
    // give size 2 and a notification.
    val vgoModules = configuration.filePaths
      .mapNotNull { findScratchByPath(it) }
      .mapNotNull { VgoUtil.findModuleAndDependencyOfFile(configuration.project, it)?.first as? VgoModule }
      .toHashSet()
    when (vgoModules.size) {
      0 -> return false
      1 -> return true
      else -> {
        notifyInvalidConfiguration(configuration, TargetErrorKind.DifferentScratchContexts)
        return false
      }
    }
  }

  val scratchFile = ScratchFileService.getInstance()
  val scratchesRoot = File(scratchFile.getRootPath(ScratchRootType.getInstance()))
  // A directory configuration that does not point exactly at the scratches root is rejected
  // without a notification.
  if (configuration.kind == GoBuildingRunConfiguration.Kind.DIRECTORY && scratchesRoot != File(configuration.directoryPath)) {
    return false
  }

  if (configuration.kind == GoBuildingRunConfiguration.Kind.PACKAGE) {
    // A package configuration is rejected silently unless some directory of a package with that
    // import path lies under the scratches root.
    val scratchesRootVfs = VfsUtil.findFileByIoFile(scratchesRoot, false) ?: return false
    val packages = runReadAction {
      GoPackageUtil.findByImportPath(configuration.`package`, configuration.project, null, ResolveState.initial())
    }
    if (packages.none { it.directories.any { dir -> VfsUtil.isAncestor(scratchesRootVfs, dir, false) } }) {
      return false
    }
  }

  // Reached by directory configurations on the scratches root, package configurations with a
  // package under it, and any other kind; all of these are reported as the wrong target kind.
  notifyInvalidConfiguration(configuration, TargetErrorKind.WrongTargetKind)
  return false
}

private fun notifyInvalidConfiguration(configuration: GoBuildingRunConfiguration<*>, kind: TargetErrorKind) {
  val group = GoNotifications.getGeneralGroup()
  val title = GoBundle.message("go.execution.scratch.runconfig.extension.edit.notification.title")
  // The message key comes from the error kind and is filled with the configuration name and the
  // lowercased kind name.
  val text = GoBundle.message(kind.key, configuration.name, configuration.kind.uiName.lowercase())
  val notification = group.createNotification(title, text, NotificationType.ERROR)
  val action = GoBundle.message("go.execution.scratch.runconfig.extension.edit.notification.action")
  val notificationAction = object : NotificationAction(action) {
    override fun actionPerformed(e: AnActionEvent, notification: Notification) {
      val project = configuration.project
      // If the RunManager has no settings for this configuration any more, the action does
      // nothing.
      val settings = RunManager.getInstance(project).findSettings(configuration) ?: return
      RunDialog.editConfiguration(
        configuration.project, settings,
        ExecutionBundle.message("edit.run.configuration.for.item.dialog.title", configuration.name)
      )
    }
  }
  notification.addAction(notificationAction)
  notification.notify(configuration.project)
}

internal fun findScratchByPath(path: String): VirtualFile? =
  VfsUtil.findFileByIoFile(File(path), false).takeIf { ScratchUtil.isScratch(it) }
