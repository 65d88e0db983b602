package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDSource
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.projectView.LOG
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.ui.SplitComponentsParentCoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.awt.Point
import java.awt.datatransfer.Transferable

/** What is dragged onto the pane: its own nodes, or files of this machine. */
sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val ids: List<Long>) : ThinClientDndAttachedObject()

  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}

/** Drags start from a node of the pane. */
internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDSource {
  override fun canStartDragging(dragOrigin: Point): Boolean = pane.tree.getPathForLocation(dragOrigin.x, dragOrigin.y) != null
}

/** Runs the drop on the backend in the background; what it did is logged. */
internal fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) {
  pane.binding.project.service<SplitComponentsParentCoroutineScope>().cs.launch {
    val result = RemoteFileDndUtils.runDndActionOnBackend(pane, this@scheduleRunDndActionOnBackend)
    LOG.info("drop on node $targetId: ${if (result.succeeded) "done" else "refused"} by the backend")
  }
}

internal object RemoteFileDndUtils {
  /** Runs the drop on the backend and waits for what it did. */
  suspend fun runDndActionOnBackend(pane: ThinClientProjectViewPane, request: AbstractRdProjectViewDndAction): AbstractRdProjectViewDndResult {
    val task = coroutineScope { RemoteFileDndUtilsScheduleRunDndActionOnBackendFilesToReceiveRdTaskClosure1x1(pane, request)(this) }
    return suspendCancellableCoroutine { continuation ->
      task.result.advise(Lifetime.Eternal) { result ->
        if (result != null && continuation.isActive) RemoteFileDndUtilsScheduleRunDndActionOnBackendDndBackendResultClosure1x1x1(continuation)(result)
      }
    }
  }
}
