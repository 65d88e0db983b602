package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** Shows the dialog its second argument names, on the host, then exits once nothing is left open. */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean = false

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
    coroutineScope { ShowDialogStarterStartClosure2().invoke(this) }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    withContext(Dispatchers.EDT) { ShowDialogStarterProcessExternalCommandLineClosure2(args.getOrNull(1), this@ShowDialogStarter).invoke(this) }

  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: return
    ActionUtil.performAction(action, AnActionEvent.createEvent(action, DataContext.EMPTY_CONTEXT, null, ActionPlaces.UNKNOWN, ActionUiKind.NONE, null))
  }
}
