/*
 * A suspending block that has the startup activity notify the project about imported configs.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

internal class ThinClientStartupActivityExecuteClosure3(
  private val project: Project,
  private val activity: ThinClientStartupActivity
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Skips the notification once the project is disposed.
    if (project.isDisposed) return

    activity.notifyAboutImportedConfigs(project)
  }
}
