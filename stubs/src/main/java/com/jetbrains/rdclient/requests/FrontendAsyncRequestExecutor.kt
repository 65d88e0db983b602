package com.jetbrains.rdclient.requests

import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rd.ide.model.RdRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** Host stand-in: runs the frontend's requests to the backend in order; each queued request gets the next id. */
class FrontendAsyncRequestExecutor private constructor() {
  private val lastId = AtomicLong(-1)

  /** The id of the request queued last, or -1 if none was. */
  val lastQueuedRequest: Long get() = lastId.get()

  fun queue(): Long = lastId.incrementAndGet()

  private val models = CopyOnWriteArrayList<RdRequest>()

  /** The models of the requests submitted, in order: what the backend is sent. */
  val submittedModels: List<RdRequest> get() = models

  /** Queues the request and sends its model to the backend; returns the request's id. */
  fun submitRequest(request: FrontendSimpleRequest): Long {
    val id = queue()
    models += request.createModel()
    return id
  }

  /** Waits for the requests sent ahead of their turn; the stand-in sends each as it is queued, so none is left. */
  suspend fun awaitSpeculativeRequests() {}

  companion object {
    private val executors = ConcurrentHashMap<FrontendAppSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: FrontendAppSession): FrontendAsyncRequestExecutor =
      executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor() }
  }
}
