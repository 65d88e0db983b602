/*
 * Runs as a suspend closure that submits a refresh request through the frontend session's async
 * request executor.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.CoroutineScope

internal class FrontendSaveAndSyncHandlerListenerBeforeRefreshClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Without an app session there is no executor, so the closure quietly returns.
    val session = getFrontendAppSessionOrNull() ?: return
    FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendRefreshRequest())
  }
}
