/*
 * Puts a warning banner on files of `VgoFileType` while the project's Go modules integration
 * setting is off, with an action that turns the setting on. The constructor subscribes to
 * `VGO_INTEGRATION_TOPIC` so that open editors recompute their banners when the setting changes.
 * `collectNotificationData` returns null when no banner is needed, and otherwise returns a factory
 * that builds the panel per editor.
 */
package com.selradex.vgo

import com.selradex.GoPluginDisposable
import com.selradex.i18n.GoBundle
import com.selradex.vgo.configuration.VgoProjectSettings
import com.selradex.vgo.mod.VgoFileType
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotificationProvider
import com.intellij.ui.EditorNotifications
import java.util.function.Function
import javax.swing.JComponent

class VgoIntegrationDisabledNotificationProvider(project: Project) : EditorNotificationProvider, DumbAware {

  /**
   * The connection is tied to `GoPluginDisposable`, so the subscription lives until that service
   * is disposed rather than for this provider instance.
   */
  init {
    // Refresh editor notifications whenever the Go modules integration setting changes
    project.messageBus.connect(project.service<GoPluginDisposable>())
      .subscribe(
        VgoProjectSettings.VGO_INTEGRATION_TOPIC,
        VgoProjectSettings.IntegrationListener { EditorNotifications.getInstance(project).updateAllNotifications() })
  }

  override fun collectNotificationData(project: Project,
                                       file: VirtualFile): Function<in FileEditor, out JComponent>? {
    // The setting is checked before the file type, so while integration is enabled no file gets a
    // banner.
    if (VgoProjectSettings.getInstance(project).isIntegrationEnabled) return null
    if (file.fileType != VgoFileType) return null
    // The returned function runs for each editor of the file, so each editor gets its own panel.
    return Function { fileEditor ->
      EditorNotificationPanel(fileEditor, EditorNotificationPanel.Status.Warning).apply {
        text = GoBundle.message("go.notification.modules.integration.is.disabled.text")
        createActionLabel(GoBundle.message("go.notification.enable.go.modules.integration.action.text")) {
          // This writes the project-wide setting, so it affects every file of the project, not
          // only the file shown.
          VgoProjectSettings.getInstance(project).isIntegrationEnabled = true
        }
      }
    }
  }
}
