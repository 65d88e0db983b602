package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

// Restores the default settings of the project (or of the application).
internal class ThinClientDefaultSettingsServiceRestoreDefaultSettingsClosure(
  private val project: Project?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    DefaultSettingsHelper.restoreDefaultSettings(project)
  }
}
