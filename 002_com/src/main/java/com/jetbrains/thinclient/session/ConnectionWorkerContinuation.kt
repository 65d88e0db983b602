/*
 * Holds the state of a suspended ConnectionWorker.process call, with fields for a collector, an
 * element, a value and an index. It resumes by calling the static process with the worker and this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Saved state of a suspended ConnectionWorker.process call.
internal class ConnectionWorkerContinuation(
  @JvmField private val worker: ConnectionWorker,
  Continuation: Continuation<Any?>,
) : ContinuationImpl(Continuation) {
  @JvmField
  var element: Any? = null

  @JvmField
  var flags: Int = 0

  @JvmField
  var result: Any? = null

  @JvmField
  var value: Any? = null

  @JvmField
  var index: Int = 0

  @JvmField
  var collector: Any? = null

  @JvmField
  var label: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The or sets the sign bit of label and leaves its low bits unchanged.
    this.label = this.label or Int.MIN_VALUE
    return ConnectionWorker.process(worker, this)
  }
}
