package com.intellij.ml.llm.core.settings

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Row
import javax.swing.JComponent

object LLMConfigurableUtils {
  /** The id of the settings page of third-party AI providers. */
  const val THIRD_PARTY_AI_PROVIDERS_CONFIGURABLE_ID: String = "ai.settings.third.party.providers"

  fun navigateToConfigurable(configurableClass: Class<out Configurable>, project: Project? = null) {
    ShowSettingsUtil.getInstance().showSettingsDialog(project, configurableClass)
  }

  fun openThirdPartyAiProvidersConfigurable(component: JComponent) {
    val project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(component))
    ShowSettingsUtil.getInstance().showSettingsDialog(project, THIRD_PARTY_AI_PROVIDERS_CONFIGURABLE_ID)
  }

  /**
   * Adds a button to [row] that opens the AI Assistant settings, for the project that [projectOf] finds for the
   * button.
   */
  fun llmActivationButton(row: Row, projectOf: (JComponent) -> Project?) {
    row.button("Activate AI Assistant") { event ->
      val component = event.source as? JComponent
      navigateToConfigurable(LLMConfigurable::class.java, component?.let(projectOf))
    }
  }
}
