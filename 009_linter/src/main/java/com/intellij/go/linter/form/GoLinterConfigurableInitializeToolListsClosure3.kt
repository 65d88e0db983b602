/*
 * Suspend function object that shows an error dialog over the given parent component, using the
 * bundle message about a v2 binary with a v1 config.
 */
package com.intellij.go.linter.form

import com.intellij.go.linter.GoLinterBundle
import com.intellij.openapi.ui.Messages
import java.awt.Component
import kotlinx.coroutines.CoroutineScope

internal class GoLinterConfigurableInitializeToolListsClosure3(private val parent: Component) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    // The dialog is titled with the failed-linter-discovery message, and the coroutine scope
    // argument is unused.
    Messages.showErrorDialog(
      parent,
      GoLinterBundle.message("dialog.message.cannot.use.v2.binary.with.v1.config"),
      GoLinterBundle.message("settings.dialog.message.failed.to.discover.linters")
    )
  }
}
