package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** When the frontend saves or refreshes, asks the backend to do the same. */
internal class FrontendSaveAndSyncHandlerListener(private val scope: CoroutineScope) : SaveAndSyncHandlerListener {
  override fun beforeRefresh() {
    scope.launch(block = FrontendSaveAndSyncHandlerListenerBeforeRefreshClosure2())
  }

  override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    scope.launch(block = FrontendSaveAndSyncHandlerListenerBeforeSaveClosure2(task, forceExecuteImmediately))
  }
}
