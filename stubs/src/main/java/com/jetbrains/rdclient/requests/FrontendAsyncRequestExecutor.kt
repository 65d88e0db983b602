package com.jetbrains.rdclient.requests

import com.jetbrains.rdclient.client.FrontendAppSession
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Host stand-in: runs the frontend's requests to the backend in order; each queued request gets the next id. */
class FrontendAsyncRequestExecutor private constructor() {
  private val lastId = AtomicLong(-1)

  /** The id of the request queued last, or -1 if none was. */
  val lastQueuedRequest: Long get() = lastId.get()

  fun queue(): Long = lastId.incrementAndGet()

  companion object {
    private val executors = ConcurrentHashMap<FrontendAppSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: FrontendAppSession): FrontendAsyncRequestExecutor =
      executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor() }
  }
}
