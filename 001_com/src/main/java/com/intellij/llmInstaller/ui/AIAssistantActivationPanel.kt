/*
 * Builds an activation screen from an AiaActivationPlaceholderPanel whose top, buttons and bottom
 * slots are filled with UI DSL panels from overridable hooks. Each hook is empty by default, so
 * subclasses override only the slots they need. The result is added to the center of the base
 * panel.
 */
package com.intellij.llmInstaller.ui

import com.intellij.llmInstaller.ui.welcome.BaseWelcomePanel
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import org.jetbrains.annotations.ApiStatus
import java.awt.BorderLayout

@ApiStatus.Internal
abstract class AIAssistantActivationPanel(project: Project) : AIAssistantBasePanel(project) {
  /**
   * The hooks run while this class is being constructed, before subclass properties are
   * initialized, so overrides must not read subclass state. Each slot panel is non-opaque so the
   * placeholder's background shows through.
   */
  private val activationPlaceholderPanel = AiaActivationPlaceholderPanel(project, { configureFeatureWelcomePanel(it) }).apply {
    val topPanel = panel { createTopPanel() }.apply { isOpaque = false }
    topPlaceholder.component = topPanel

    val buttonsPanel = panel { createButtonsPanel() }.apply { isOpaque = false }
    buttonsPlaceholder.component = buttonsPanel

    val bottomPanel = panel { createBottomPanel() }.apply { isOpaque = false }
    bottomPlaceholder.component = bottomPanel
  }

  /**
   * Kotlin runs initializers in declaration order, so the property above is already built here.
   */
  init {
    add(activationPlaceholderPanel, BorderLayout.CENTER)
  }

  protected open fun configureFeatureWelcomePanel(panel: BaseWelcomePanel) {
  }

  protected open fun Panel.createTopPanel() {
  }

  protected open fun Panel.createButtonsPanel() {
  }

  protected open fun Panel.createBottomPanel() {
  }

  protected open fun showWelcomeFeatureDescriptor() {
    activationPlaceholderPanel.showWelcomeFeatureDescriptor()
  }
}
