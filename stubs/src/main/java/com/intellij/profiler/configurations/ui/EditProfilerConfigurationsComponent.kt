package com.intellij.profiler.configurations.ui

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.Project
import com.intellij.profiler.DefaultProfilerExecutorGroup
import com.intellij.profiler.api.configurations.ProfilerConfigurationState
import com.intellij.profiler.api.configurations.ProfilerConfigurationType
import java.awt.BorderLayout
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Host stand-in: the page of the profiler configurations of one settings group: each available configuration type of
 * the group, by name, with the settings of the state that the profiler executor group runs it with.
 */
class EditProfilerConfigurationsComponent(private val settingsGroup: String, private val project: Project?) : Configurable {
  private val pages = mutableListOf<UnnamedConfigurable>()

  override fun getDisplayName(): String = settingsGroup

  override fun createComponent(): JComponent {
    val panel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    pages.clear()
    for (type in ProfilerConfigurationType.availableEPs().filter { it.languageSettingsGroup == settingsGroup && it.isAvailable() }) {
      @Suppress("UNCHECKED_CAST")
      val typed = type as ProfilerConfigurationType<ProfilerConfigurationState>
      val page = typed.createConfigurable(DefaultProfilerExecutorGroup.getInstance()!!.settings.first { it.configurationType === type }.state)
      pages += page
      panel.add(JPanel(BorderLayout()).apply {
        add(JLabel(type.getDisplayName(), type.getIcon(), JLabel.LEADING), BorderLayout.NORTH)
        page.createComponent()?.let { add(it, BorderLayout.CENTER) }
      })
    }
    return panel
  }

  override fun isModified(): Boolean = pages.any { it.isModified }

  override fun apply() = pages.forEach { it.apply() }

  override fun reset() = pages.forEach { it.reset() }
}
