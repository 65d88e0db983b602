/*
 * Action whose menu text is supplied by the caller; when performed, it asks the configurable to
 * download a linter and passes the combobox's browse button along.
 */
package com.intellij.go.linter.form

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.ui.ComboboxWithBrowseButton

class GoLinterConfigurableSetupExecutableComboboxDownloadActionClosure1x2x1(
  private val configurable: GoLinterConfigurable,
  private val comboBox: ComboboxWithBrowseButton,
  text: String,
)
  : AnAction(text) {
  override fun actionPerformed(e: AnActionEvent) {
    configurable.linterDownload(comboBox.button)
  }
}
