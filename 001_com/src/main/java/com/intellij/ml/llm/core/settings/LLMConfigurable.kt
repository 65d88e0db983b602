package com.intellij.ml.llm.core.settings

import com.intellij.openapi.options.Configurable
import javax.swing.BoxLayout
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The AI Assistant settings page: inline completion and completion for languages without their own kit.
 */
class LLMConfigurable : Configurable {
  private val inlineCompletion = JCheckBox("Enable inline code completion")
  private val universalCompletion = JCheckBox("Complete code in languages without a dedicated completion kit")

  override fun getDisplayName(): String = "AI Assistant"

  override fun createComponent(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    add(inlineCompletion)
    add(universalCompletion)
    reset()
  }

  override fun isModified(): Boolean {
    val settings = LLMSettingsManager.getInstance()
    return inlineCompletion.isSelected != settings.state.isInlineCompletionEnabled ||
           universalCompletion.isSelected != settings.isUniversalCompletionEnabled
  }

  override fun apply() {
    val settings = LLMSettingsManager.getInstance()
    settings.state.isInlineCompletionEnabled = inlineCompletion.isSelected
    settings.isUniversalCompletionEnabled = universalCompletion.isSelected
  }

  override fun reset() {
    val settings = LLMSettingsManager.getInstance()
    inlineCompletion.isSelected = settings.state.isInlineCompletionEnabled
    universalCompletion.isSelected = settings.isUniversalCompletionEnabled
  }
}
