package com.intellij.llmInstaller.ui.hub.states

import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import com.intellij.llmInstaller.PluginInstallationState
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.UnifiedAIPluginsInstaller
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import kotlinx.coroutines.flow.MutableStateFlow
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane

/** One state of the AI hub popup: its content and the component to focus. */
abstract class AIHubBase {
  abstract fun getContent(): JComponent

  abstract fun getPreferableFocusComponent(): JComponent?

  /** The hub's frame around the state's content. */
  protected fun setupContentUI() {
    getContent().border = JBUI.Borders.empty(12, 16)
  }

  protected fun Panel.titleWithIcon() {
    row {
      icon(LLMInstallerAIAssistantBranding.Logo)
      label(LLMInstallerAIAssistantBranding.Name).applyToComponent { font = JBFont.h3().asBold() }
    }
  }

  protected fun Row.hubDefaultButton(text: String, action: () -> Unit): Cell<JButton> =
    button(text) { action() }.applyToComponent { putClientProperty("JButton.buttonType", "default") }
}

/** Shows how the assistant's installation ended: the error (false) or that a restart is needed (true). */
internal suspend fun observeRestartError(text: JEditorPane, isRestart: MutableStateFlow<Boolean?>) {
  UnifiedAIPluginsInstaller.getInstance().assistantInstallationResult.collect { state ->
    when (state) {
      is PluginInstallationState.Failed -> {
        text.text = state.message
        isRestart.value = false
      }
      is PluginInstallationState.Installed -> {
        text.text = if (state.restartRequired) LLMInstallerBundle.message("ai.hub.restart.required") else ""
        isRestart.value = if (state.restartRequired) true else null
      }
      else -> {
        text.text = ""
        isRestart.value = null
      }
    }
  }
}
