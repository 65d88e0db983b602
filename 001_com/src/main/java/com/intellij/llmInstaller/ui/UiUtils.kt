package com.intellij.llmInstaller.ui

import com.intellij.ui.dsl.builder.Cell
import com.intellij.util.ui.launchOnShow
import kotlinx.coroutines.flow.StateFlow
import javax.swing.JComponent

/** Shows the cell while its component is shown and the flow's value passes the predicate. */
fun <T : JComponent, V> Cell<T>.visibleWhileShowingIf(debugName: String, flow: StateFlow<V>, predicate: (V) -> Boolean): Cell<T> {
  component.isVisible = predicate(flow.value)
  component.launchOnShow(debugName) {
    flow.collect { component.isVisible = predicate(it) }
  }
  return this
}
