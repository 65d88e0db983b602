// Host stand-in: the step tabs of a diagnostics view. The stand-in shows the steps one under another; a step is
// shown once it is enabled, and selecting one scrolls to it.
package com.intellij.ml.diagnostics.ui.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.ui.JBUI
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.border.Border

class SideTabs {
  interface TabComponent : Disposable.Default {
    val component: JComponent
    val isEnabled: ObservableProperty<Boolean>
  }

  private val box = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  private val tabs = mutableListOf<TabComponent>()

  val component: JComponent = JBScrollPane(box)

  var selected: TabComponent? = null
    private set

  fun insert(tab: TabComponent) {
    tabs += tab
    box.add(tab.component)
    tab.component.isVisible = tab.isEnabled.get()
    tab.isEnabled.afterChange { tab.component.isVisible = it }
  }

  fun selectLastEnabled() {
    selected = tabs.lastOrNull { it.isEnabled.get() } ?: return
    selected?.component?.let { it.scrollRectToVisible(it.bounds) }
  }

  companion object {
    @JvmField
    val PANEL_PADDING: Border = JBUI.Borders.empty(8)
  }
}
