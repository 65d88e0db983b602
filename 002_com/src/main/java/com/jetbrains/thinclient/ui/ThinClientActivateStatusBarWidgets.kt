/*
 * Project startup activity that only fetches the project's StatusBarWidgetsManager; the returned
 * instance is discarded, since the lookup alone matters.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager

private class ThinClientActivateStatusBarWidgets : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Requesting the service forces it to be created
    project.service<StatusBarWidgetsManager>()
  }
}
