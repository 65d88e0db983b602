package com.jetbrains.rd.platform.codeWithMe.rpc

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.ui.split.SplitComponentId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.util.concurrent.ConcurrentHashMap

/**
 * Host stand-in: the backend's API of the components it shows in the frontend. The backend is not here: a component
 * is disposed of when [dispose] is called for it (what the backend would announce).
 */
@Service(Service.Level.APP)
class SplitComponentApi {
  private val disposals = ConcurrentHashMap<SplitComponentId, CompletableDeferred<Unit>>()

  /** Completes when the backend disposes of the component. */
  fun subscribeOnDispose(id: SplitComponentId): Deferred<Unit> = disposals.computeIfAbsent(id) { CompletableDeferred() }

  fun dispose(id: SplitComponentId) {
    disposals.computeIfAbsent(id) { CompletableDeferred() }.complete(Unit)
  }

  companion object {
    @JvmStatic
    fun getInstance(): SplitComponentApi = service()
  }
}
