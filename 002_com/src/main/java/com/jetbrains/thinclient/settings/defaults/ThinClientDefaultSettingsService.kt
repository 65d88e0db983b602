/*
 * Restores default settings in a way that depends on the process role. A controller process
 * launches the restore on the EDT in the injected coroutine scope and returns at once. Any other
 * process calls DefaultSettingsHelper synchronously.
 */
package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The injected scope owns the launched restore, so cancelling the scope also cancels a restore
 * that has not yet run.
 */
class ThinClientDefaultSettingsService(private val coroutineScope: CoroutineScope) : DefaultSettingsService {
  override fun restoreDefaultSettings(project: Project?) {
    if (FrontendProcessInfo.isController()) {
      // The controller restores the settings asynchronously on the EDT
      coroutineScope.launch(Dispatchers.EDT, block = ThinClientDefaultSettingsServiceRestoreDefaultSettingsClosure(project))
    }
    else {
      DefaultSettingsHelper.restoreDefaultSettings(project)
    }
  }
}
