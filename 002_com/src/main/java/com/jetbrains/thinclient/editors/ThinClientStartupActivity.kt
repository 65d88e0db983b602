package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ConfigImportHelper
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** On opening a project, tells the user when this client's settings were imported from another installation. */
internal class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    withContext(Dispatchers.EDT) {
      ThinClientStartupActivityExecuteClosure3(project, this@ThinClientStartupActivity)(this)
    }
  }

  fun notifyAboutImportedConfigs(project: Project) {
    if (!ConfigImportHelper.isConfigImported()) return
    Notification("ThinClient", "Settings imported", "The client's settings were imported from a previous installation.",
                 NotificationType.INFORMATION).notify(project)
  }
}
