/*
 * Suspend function object that, run in a coroutine, has the configurable fill its tool lists from
 * the given browse combobox, ignoring the scope.
 */
package com.intellij.go.linter.form

import com.intellij.ui.ComboboxWithBrowseButton
import kotlinx.coroutines.CoroutineScope

internal class GoLinterConfigurableCreatePanelClosure1x3x1x2x1(
  private val configurable: GoLinterConfigurable,
  private val component: ComboboxWithBrowseButton,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    configurable.initializeToolLists(component)
  }
}
