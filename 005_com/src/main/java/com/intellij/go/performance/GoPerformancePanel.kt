/*
 * Builds the main tool window panel, with a list of performance tools on the left and a card
 * layout on the right that shows the chosen tool's component. Each tool's component is added as a
 * card under the tool's name. Picking a list entry flips to that card and logs the tool's section
 * for usage statistics. The list holds one tool, the pprof profiler panel.
 */
package com.intellij.go.performance

import com.intellij.go.performance.profiler.main.GoProfilerPanel
import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.CardLayout
import javax.swing.JPanel
import javax.swing.ListSelectionModel

class GoPerformancePanel(project: Project, parentDisposable: Disposable) : JPanel(BorderLayout()) {
  /**
   * Cards are keyed by tool name, so tool names must be unique for CardLayout.show to find the
   * right card.
   */
  private val contentPanel = JPanel(CardLayout())

  init {
    val goProfilerMainPanel = GoProfilerPanel(project)
    // Ties the profiler panel's disposal to the parent disposable, which the factory passes as the
    // tool window's disposable.
    Disposer.register(parentDisposable, goProfilerMainPanel)

    val tool = PerformanceTool(
      GoPerformanceBundle.message("go.performance.tool.pprof"),
      AllIcons.Toolwindows.ToolWindowProfiler,
      goProfilerMainPanel,
      GoPerformanceToolSection.PROFILING_WITH_PPROF
    )
    val tools = listOf<PerformanceTool>(tool)
    for (t in tools) {
      contentPanel.add(t.component, t.name)
    }

    val toolList = JBList(tools).apply {
      selectionMode = ListSelectionModel.SINGLE_SELECTION
      cellRenderer = ToolCellRenderer()
      border = JBUI.Borders.empty(10, 4)
      addListSelectionListener {
        // Skips events fired while the selection is still changing, so each pick switches cards
        // and logs only once.
        if (!it.valueIsAdjusting) {
          val selected = selectedValue ?: return@addListSelectionListener
          (contentPanel.layout as CardLayout).show(contentPanel, selected.name)
          logToolsSectionShown(project, selected.section)
        }
      }
      // This is set after the listener is attached, so the first tool's card is shown and its
      // section is logged as soon as the panel is built.
      selectedIndex = 0
    }

    val splitter = OnePixelSplitter(false, 0.15f).apply {
      firstComponent = JBScrollPane(toolList).apply { border = JBUI.Borders.empty() }
      secondComponent = contentPanel
    }
    add(splitter, BorderLayout.CENTER)
  }
}
