/*
 * Dialog that asks for a download folder, starting from a suggested directory. The path is held in
 * an AtomicProperty bound to a read-only text field with a folder browse button, so the user
 * changes it through the folder chooser. Callers read targetPath once the dialog has closed.
 */
package com.intellij.go.linter.form

import com.intellij.go.linter.GoLinterBundle
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import javax.swing.JComponent

class GoLinterDownloadDialog(private val project: Project, suggestedDir: String) : DialogWrapper(project) {
  private val targetPathProperty: AtomicProperty<String> = AtomicProperty(suggestedDir)

  val targetPath: String get() = targetPathProperty.get()

  init {
    title = GoLinterBundle.message("settings.executable.download.dialog.title")

    // DialogWrapper.init builds the UI through createCenterPanel, so it runs last, after the title
    // is set and targetPathProperty exists.
    init()
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row(GoLinterBundle.message("settings.executable.download.dialog.location.label")) {
        val fileChooserDescriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor()
        textFieldWithBrowseButton(fileChooserDescriptor, project)
          .align(AlignX.FILL)
          .resizableColumn()
          .bindText(targetPathProperty)
          .applyToComponent { isEditable = false }
      }
    }
  }
}
