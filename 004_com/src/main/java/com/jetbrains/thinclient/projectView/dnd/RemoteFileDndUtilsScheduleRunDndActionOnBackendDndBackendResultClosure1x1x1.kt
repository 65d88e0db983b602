/*
 * A callback that resumes a suspended coroutine with the unwrapped value of a finished rd task
 * that returns a drag-and-drop result.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.RdTaskResult
import kotlinx.coroutines.CancellableContinuation

private class RemoteFileDndUtilsScheduleRunDndActionOnBackendDndBackendResultClosure1x1x1(private val continuation: CancellableContinuation<in AbstractRdProjectViewDndResult>): (RdTaskResult<out AbstractRdProjectViewDndResult>) -> Unit {
    override fun invoke(result: RdTaskResult<out AbstractRdProjectViewDndResult>) {
       // The null second argument attaches no cancellation handler; if unwrap throws, the
       // exception leaves invoke and the continuation is not resumed here.
       continuation.resume(result.unwrap(), null)
    }
}
