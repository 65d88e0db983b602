/*
 * Moves a linter executable path from the legacy per-project settings into the executable service
 * when a project opens. The startup activity calls the trust-checked entry point, which runs the
 * migration under a run-once key for the project. The migration copies the legacy value only when
 * the service has no path yet, and clears the legacy setting in the same write action.
 */
package com.intellij.go.linter

import com.intellij.ide.trustedProjects.TrustedProjects
import com.intellij.ide.util.runOnceForProject
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.io.toNioPathOrNull
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
suspend fun migrateExecutableStorageOnce(project: Project) {
  // The trust check comes before the run-once marker, so an untrusted project is not marked and
  // can still be migrated on a later open.
  if (!TrustedProjects.isProjectTrusted(project)) {
    logger.warn("Skipping linter executable storage migration for an untrusted project: ${project.name}")
    return
  }
  runOnceForProject(project, "GoLinterPluginStorageMigration") {
    project.migrateExecutableStorage()
  }
}

private suspend fun Project.migrateExecutableStorage() {
  val selectedLinterSettings = service<GoLinterExecutableService>()
  // A path already stored in the service takes priority, and the legacy value is left as it is.
  if (!selectedLinterSettings.path.isNullOrEmpty()) return

  val settings = GoLinterSettings.getInstance(this)
  val goLinterExe = settings.goLinterExe
  if (!goLinterExe.isNullOrEmpty()) {
    edtWriteAction {
      selectedLinterSettings.path = goLinterExe.toNioPathOrNull()
      settings.goLinterExe = null
    }
  }
}

/** Moves the executable path of the legacy settings to the executable service when a project opens. */
class GoLinterSettingsTracker : ProjectActivity {
  override suspend fun execute(project: Project) {
    migrateExecutableStorageOnce(project)
  }
}
