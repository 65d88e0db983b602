/*
 * A suspending closure that sends a drag-and-drop action request through the pane's model and
 * returns the started rd task, which the caller can wait on for its result.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.Disposable
import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import kotlinx.coroutines.CoroutineScope

private class RemoteFileDndUtilsScheduleRunDndActionOnBackendFilesToReceiveRdTaskClosure1x1(
  private val pane: ThinClientProjectViewPane,
  private val request: AbstractRdProjectViewDndAction,
) : suspend (CoroutineScope) -> IRdTask<out AbstractRdProjectViewDndResult> {
  override suspend fun invoke(scope: CoroutineScope): IRdTask<out AbstractRdProjectViewDndResult> {
    // The call's lifetime is made from the pane as a Disposable, so it ends when the pane is
    // disposed.
    return pane.binding.model.dnd.start((pane as Disposable).createLifetime(), request)
  }
}
