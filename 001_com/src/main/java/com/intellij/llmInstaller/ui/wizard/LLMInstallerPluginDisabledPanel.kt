/*
 * Builds the panel shown while the AI assistant plugin is disabled: a comment row naming the
 * branding, then a centered button whose handler calls enableLLMPlugin. The buttons panel is built
 * separately from the content, and a restart hint sits below the button.
 */
package com.intellij.llmInstaller.ui.wizard

import com.intellij.ide.IdeBundle
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.canLoadUnloadWithoutRestart
import com.intellij.llmInstaller.enableLLMPlugin
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import com.intellij.llmInstaller.ui.AIAssistantDisabledBasePanel
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.RestartDialogImpl
import javax.swing.JComponent

internal class LLMInstallerPluginDisabledPanel(project: Project): AIAssistantDisabledBasePanel(project) {
  override fun Panel.createContent() {
    row {
      comment(LLMInstallerBundle.message("panel.disabled.comment", LLMInstallerAIAssistantBranding.Name)).align(AlignX.FILL)
    }
  }

  override fun createButtonsContent(): JComponent {
    return panel {
      row {
        button(LLMInstallerBundle.message("panel.disabled.enable.plugin")) {
          // A false result from enableLLMPlugin opens the restart-required dialog; a true result
          // ends the handler with nothing more to do.
          if (!enableLLMPlugin()) {
            RestartDialogImpl.showRestartRequired()
          }
        }.align(AlignX.CENTER)
      }
      row {
        // The hint is added only when canLoadUnloadWithoutRestart is false, so otherwise this row
        // stays empty.
        if (!canLoadUnloadWithoutRestart()) {
          comment(IdeBundle.message("ide.restart.required.comment")).align(AlignX.CENTER)
        }
      }
    }
  }
}
