/*
 * Runs at project startup to refresh two status bar widgets, the ones made by the write-locks
 * indicator and status widget factories. It switches to the UI thread first and stops early when
 * the project has no status bar yet.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory
import com.jetbrains.thinclient.reconnect.ThinClientStatusWidgetFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateWidgetsProjectActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // ModalityState.any() lets this run even while a modal dialog is open, instead of waiting for
    // it to close.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // This return leaves only the withContext block, so execute still finishes normally.
      WindowManager.getInstance().getStatusBar(project) ?: return@withContext
      project.service<StatusBarWidgetsManager>().apply {
        this.updateWidget(ThinClientWriteLocksIndicatorFactory::class.java)
        this.updateWidget(ThinClientStatusWidgetFactory::class.java)
      }
    }
  }
}
