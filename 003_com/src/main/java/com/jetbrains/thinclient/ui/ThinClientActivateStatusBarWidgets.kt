/*
 * Project startup activity that looks up the StatusBarWidgetsManager service for the project it
 * runs on, discarding the returned instance, and throws a service-not-found error when the lookup
 * returns null.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager

internal class ThinClientActivateStatusBarWidgets: ProjectActivity {
  override suspend fun execute(project: Project) {
    // Viewed as a ComponentManager for both the service lookup and the error helper below.
    val project = project as ComponentManager
    // Requesting the service forces the status bar widgets manager to be created
    project.getService(StatusBarWidgetsManager::class.java) ?: throw serviceNotFoundError(project, StatusBarWidgetsManager::class.java)
  }
}
