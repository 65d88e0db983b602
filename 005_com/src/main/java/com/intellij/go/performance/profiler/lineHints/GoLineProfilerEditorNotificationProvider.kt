/*
 * Shows an info banner above a file when its line profiling results are unverifiable or outdated.
 * A null result means no banner: the global setting is off, the project has no line profiler
 * service, the banner was dismissed, or neither condition holds for the file. Otherwise a factory
 * builds one panel per editor, and closing any panel dismisses the banner through the service.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.main.settings.GoLandProfilerSettings
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceOrNull
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotificationProvider
import java.util.function.Function
import javax.swing.JComponent

class GoLineProfilerEditorNotificationProvider : EditorNotificationProvider, DumbAware {
  override fun collectNotificationData(project: Project, file: VirtualFile): Function<in FileEditor, out JComponent?>? {
    if (!service<GoLandProfilerSettings>().showOutdatedBanner) return null
    val service = project.serviceOrNull<GoLineProfilerService>() ?: return null
    if (service.isOutdatedBannerDismissed()) return null

    // Unverifiable is checked first, so a file that is also modified gets only that message.
    val messageKey = when {
      service.isBaselineUnverifiableForFile(file) -> "notification.profiling.results.unverifiable"
      service.hasModifiedMappingForFile(file) -> "notification.profiling.results.outdated"
      else -> return null
    }

    return Function { fileEditor ->
      EditorNotificationPanel(fileEditor, EditorNotificationPanel.Status.Info).apply {
        text = GoPerformanceBundle.message(messageKey)
        setCloseAction(Runnable { service.dismissOutdatedBanner() })
      }
    }
  }
}
