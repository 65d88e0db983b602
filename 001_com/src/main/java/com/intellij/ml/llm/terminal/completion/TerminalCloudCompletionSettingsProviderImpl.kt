/*
 * Adds a row to the terminal settings with a checkbox that switches cloud completion for the
 * terminal kit, shown next to the assistant logo. Callers must check isAvailable before calling
 * addSettingsRow, because the row method fails its check otherwise.
 */
package com.intellij.ml.llm.terminal.completion

import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.core.AIAssistantBranding
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bindSelected
import org.jetbrains.plugins.terminal.TerminalBundle
import org.jetbrains.plugins.terminal.TerminalCloudCompletionSettingsProvider
import org.jetbrains.plugins.terminal.block.reworked.lang.TerminalOutputLanguage

private class TerminalCloudCompletionSettingsProviderImpl : TerminalCloudCompletionSettingsProvider {
  override val isAvailable: Boolean
    get() {
      // If no kit is registered for the terminal output language, the setting is unavailable.
      val kit = CloudCompletionLanguageKit[TerminalOutputLanguage] ?: return false
      // The setting is also hidden while the kit is experimental or marked to be hidden in
      // settings.
      return !kit.isExperimental && !kit.hideInSettings
    }

  override fun addSettingsRow(panel: Panel) {
    check(isAvailable) { "Should not be called if isAvailable() returns false" }
    // The non-null assertion relies on the check above, which already confirmed that the kit
    // lookup succeeds.
    val kit = CloudCompletionLanguageKit[TerminalOutputLanguage]!!
    panel.row {
      // The checkbox reads the kit's isEnabled value and writes changes back through toggle.
      checkBox(TerminalBundle.message("settings.enable.cloud.completion.suggestions"))
        .gap(RightGap.SMALL)
        .comment(TerminalBundle.message("settings.enable.cloud.completion.suggestions.comment"))
        .bindSelected(kit.languageSettings::isEnabled, kit.languageSettings::toggle)
      icon(AIAssistantBranding.Logo16Colored)
    }
  }
}
