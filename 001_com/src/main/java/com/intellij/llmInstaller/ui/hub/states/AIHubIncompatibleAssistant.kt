/*
 * Builds the AI hub popup content shown when the installed assistant is incompatible: a title, a
 * message and one update button. The button closes the popup and then opens the plugin settings
 * for the LLM plugin ID. The init block runs setupContentUI after the panel is built, and focus
 * goes to the update button.
 */
package com.intellij.llmInstaller.ui.hub.states

import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.popup.WizardPopup
import org.jetbrains.annotations.ApiStatus
import javax.swing.JButton
import javax.swing.JComponent

@ApiStatus.Internal
class AIHubIncompatibleAssistant(project: Project, popup: WizardPopup) : AIHubBase() {

  /**
   * Assigned inside the panel builder, which runs while dialogPanel initializes, so it is set
   * before init and before any focus request.
   */
  private lateinit var updateButton: JButton

  private val dialogPanel = panel {
    titleWithIcon()

    row {
      text(LLMInstallerBundle.message("ai.hub.incompatible.assistant.message"))
    }

    row {
      updateButton = hubDefaultButton(LLMInstallerBundle.message("ai.hub.incompatible.assistant.update")) {
        // Disposes the popup first, so it closes before the plugin settings open.
        Disposer.dispose(popup)
        PluginManagerConfigurable.showPluginConfigurable(project, listOf(AiPluginCoreConstants.LLM_PLUGIN_ID))
      }.component
    }.bottomGap(BottomGap.SMALL)
  }

  init {
    setupContentUI()
  }

  override fun getContent(): JComponent = dialogPanel

  override fun getPreferableFocusComponent(): JComponent? = updateButton
}
