/*
 * Manages one profiler tab holding a card panel with one lazily built viewer per sample index.
 * Each update shows that index's card and swaps its toolbar into a shared holder, which callers
 * place through getViewerToolbarComponent. Viewers are cached, so later updates for the same index
 * ignore the new state.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.openapi.project.Project
import com.intellij.ui.tabs.TabInfo
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.CardLayout
import javax.swing.JComponent
import javax.swing.JPanel

internal class ProfilerTabManager<S, T : GoProfileViewerComponent>(
  tabName: String,
  private val cardNamePrefix: String,
  private val componentFactory: (Project, sampleNumber: Int, S) -> T,
) {
  private val cardLayout = CardLayout()
  private val cardPanel = JPanel(cardLayout)

  private val components = mutableMapOf<Int, T>()
  private val toolbarCache = mutableMapOf<Int, JComponent?>()
  private val toolbarHolder = BorderLayoutPanel()

  val tabInfo = TabInfo(
    BorderLayoutPanel().apply {
      addToCenter(cardPanel)
    })
    .setText(tabName)

  fun getViewerToolbarComponent(): JComponent = toolbarHolder

  fun update(project: Project, sampleIndex: Int, state: S) {
    // A prefix of "flame" and index 2 give the card "flame_2".
    val cardName = "${cardNamePrefix}_$sampleIndex"

    components.getOrPut(sampleIndex) {
      componentFactory(project, sampleIndex, state).also {
        cardPanel.add(it, cardName)
      }
    }.also { component ->
      toolbarCache.getOrPut(sampleIndex) {
        component.createToolbarComponent()
      }.also { toolbar ->
        toolbarHolder.apply {
          // Clears the previous sample's toolbar and then relayouts the holder.
          removeAll()
          toolbar?.let(::add)
          revalidate()
          repaint()
        }
      }
    }

    cardLayout.show(cardPanel, cardName)
  }

  fun setSideComponent(component: JComponent) {
    tabInfo.setSideComponent(component)
  }
}
