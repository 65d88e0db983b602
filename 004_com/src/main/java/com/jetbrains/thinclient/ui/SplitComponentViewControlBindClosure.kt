/*
 * Suspending callback that waits for the backend to report that a split component was disposed,
 * then removes its cache entry and cancels its coroutine scope.
 */
package com.jetbrains.thinclient.ui

import com.intellij.ui.split.SplitComponentId
import com.jetbrains.rd.platform.codeWithMe.rpc.SplitComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class SplitComponentViewControlBindClosure(
    private val placeId: String,
    private val modelUid: Int,
    private val viewControl: SplitComponentViewControl,
    private val id: SplitComponentViewControl.SplitComponentIdWithPlace,
    private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    try {
      val api = SplitComponentApi.getInstance()

      // Start listening to disposal of instance in backend
      api.subscribeOnDispose(SplitComponentId(placeId, modelUid)).await()
    }
    finally {
      viewControl.cache.remove(id)
      scope.cancel()
    }
  }
}
