/*
 * Holds the state of a suspended ConnectionManager.handle call. On resumption, ContinuationImpl
 * calls invokeSuspend, which records the result in input and re-enters handle with null plus this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Saved state of a suspended ConnectionManager.handle call.
internal class ConnectionManagerContinuation(
  @JvmField private val manager: ConnectionManager,
  continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
  @JvmField
  var result: Any? = null

  @JvmField
  var input: Any? = null

  @JvmField
  var flags: Int = 0

  override fun invokeSuspend(input: Result<Any?>): Any? {
    this.input = input
    // Only the sign bit changes here, and every other bit of flags is kept.
    this.flags = this.flags or Int.MIN_VALUE
    return manager.handle(null, this)
  }
}
