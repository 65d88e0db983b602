/*
 * When run as a suspend closure, it sends the backend a request to save settings. The request is
 * built from the captured save task and the immediate-execution flag, and it is sent only when the
 * shared marker is set and a session exists.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.CoroutineScope

internal class FrontendSaveAndSyncHandlerListenerBeforeSaveClosure2(
  val task: SaveAndSyncHandler.SaveTask,
  val forceExecuteImmediately: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (FrontendSaveAllDocumentsListener.saveMarker == null) return
    val appSession = getFrontendAppSessionOrNull() ?: return
    // The force-all flag is read from the task at run time, while the immediacy flag is passed
    // through exactly as it was captured.
    FrontendAsyncRequestExecutor.getInstance(appSession).submitRequest(FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
  }
}
