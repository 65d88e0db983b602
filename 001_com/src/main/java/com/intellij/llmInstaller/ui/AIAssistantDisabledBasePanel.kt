/*
 * Builds a disabled-state screen from subclass content with an optional button row below it. Both
 * are centered in a wrapper with a 20-pixel empty border. The wrapper sits inside a borderless
 * scroll pane in the center of the panel.
 */
package com.intellij.llmInstaller.ui

import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import javax.swing.JComponent
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class AIAssistantDisabledBasePanel(project: Project) : AIAssistantBasePanel(project) {
  override fun getDefaultComponent(): JComponent? = null

  init {
    // createContent and createButtonsContent are called from this init, before subclass properties
    // exist.
    val contentPanel = applyMinimumToolWindowContentWidth(panel { createContent() })

    val customButtonsContent = createButtonsContent()

    // If createButtonsContent returns null, the content panel is used alone. Otherwise the buttons
    // are stacked under it with a small gap.
    val finalContent = customButtonsContent?.let { buttons ->
      panel {
        row { cell(contentPanel).align(AlignX.CENTER) }.bottomGap(BottomGap.SMALL)
        row { cell(buttons).align(AlignX.CENTER) }
      }
    } ?: contentPanel

    val wrapper = panel {
      // resizableRow gives this row the extra vertical space, so Align.CENTER also centers the
      // content vertically.
      row { cell(finalContent).align(Align.CENTER) }.resizableRow()
    }.apply {
      border = JBUI.Borders.empty(20)
    }

    val scrollPane = borderlessScrollPane(wrapper)
    add(scrollPane, BorderLayout.CENTER)
  }

  protected abstract fun Panel.createContent()

  protected open fun createButtonsContent(): JComponent? = null
}
