package com.intellij.llmInstaller.ui

import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.InlineBanner
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.launchOnShow
import kotlinx.coroutines.flow.StateFlow
import javax.swing.JButton
import javax.swing.JComponent

/** Shows the cell while its component is shown and the flow's value passes the predicate. */
fun <T : JComponent, V> Cell<T>.visibleWhileShowingIf(debugName: String, flow: StateFlow<V>, predicate: (V) -> Boolean): Cell<T> {
  component.isVisible = predicate(flow.value)
  component.launchOnShow(debugName) {
    flow.collect { component.isVisible = predicate(it) }
  }
  return this
}

/** Draws the button as the panel's default one. */
fun <T : JButton> Cell<T>.defaultStyle(): Cell<T> = applyToComponent { putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true) }

/** A banner with the message, in the colours of its status. */
fun Row.inlineBanner(message: String, status: EditorNotificationPanel.Status): Cell<InlineBanner> = cell(InlineBanner(message, status))

/** Leaves a medium gap below the row. */
fun Row.mediumSpaceAfter(): Row = bottomGap(BottomGap.MEDIUM)
