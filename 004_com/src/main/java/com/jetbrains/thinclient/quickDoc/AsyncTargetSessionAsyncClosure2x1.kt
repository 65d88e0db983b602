/*
 * A suspending function object that asks the host to start a quick doc session for an editor
 * offset and the target's completion ids, then stores the session's initial info on the target.
 */
package com.jetbrains.thinclient.quickDoc

import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import kotlinx.coroutines.CoroutineScope

internal class AsyncTargetSessionAsyncClosure2x1(
  private val editorId: TextControlId,
  private val offset: Int,
  private val target: AsyncTarget
) : suspend (CoroutineScope) -> QuickDocSession? {

  // Starts a quick doc session on the host and caches its initial info on the target
  override suspend fun invoke(scope: CoroutineScope): QuickDocSession? {
    val sessionRequest = SessionRequest(
      editorId,
      offset,
      false,
      target.completionRequestId,
      target.completionItemId
    )
    // The request is tied to the target's lifetime and suspends until the host replies.
    val sessionAsync = target.provider.project
      .getFrontendProjectSession()
      .getProtocolModel()
      .quickDocHostModel
      .startQuickDocSession
      .startSuspending(target.lifetime, sessionRequest)
    // A null reply also resets computedQuickDocInfo to null instead of keeping an older value.
    target.computedQuickDocInfo = sessionAsync?.initialInfo
    return sessionAsync
  }
}
