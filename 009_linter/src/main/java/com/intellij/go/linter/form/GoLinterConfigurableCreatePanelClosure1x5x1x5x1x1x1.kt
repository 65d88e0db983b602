/*
 * Works like the combobox variant but accepts any Swing JComponent; the coroutine scope is ignored
 * and only initializeToolLists is called.
 */
package com.intellij.go.linter.form

import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope

internal class GoLinterConfigurableCreatePanelClosure1x5x1x5x1x1x1(
  private val configurable: GoLinterConfigurable,
  private val component: JComponent,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    configurable.initializeToolLists(component)
  }
}
