// Host stand-in: the row a cloud completion plug-in adds to the terminal's settings (extension point
// org.jetbrains.plugins.terminal.cloudCompletionSettingsProvider).
package org.jetbrains.plugins.terminal

import com.intellij.ui.dsl.builder.Panel

interface TerminalCloudCompletionSettingsProvider {
  val isAvailable: Boolean

  fun addSettingsRow(panel: Panel)
}
