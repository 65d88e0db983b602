/*
 * Defers to the UI thread a daemon restart followed by invalidation of the "Go modernizer analyze"
 * CodeVision provider, skipping both if the project is disposed by then.
 */
package com.selradex.vgo.mod.codeInsight.modernizer

import com.intellij.codeInsight.codeVision.CodeVisionHost
import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Restarts the daemon and invalidates the modernizer CodeVision provider. */
internal fun invalidateModernizerCodeVision(project: Project) {
  ApplicationManager.getApplication().invokeLater {
    // Checked inside the deferred block, since the project can be disposed after the block is
    // scheduled.
    if (project.isDisposed) return@invokeLater

    DaemonCodeAnalyzer.getInstance(project).restart("Go Modernizer CodeVision state changed")

    project.service<CodeVisionHost>().invalidateProvider(
      CodeVisionHost.LensInvalidateSignal(
        null,
        listOf("Go modernizer analyze"),
      ),
    )
  }
}
