/*
 * Holds the locals of a suspended ClientLauncher.connect call between suspension points and
 * re-enters connect when the coroutine resumes. ContinuationImpl sends each resumption to
 * invokeSuspend. invokeSuspend stores the result in input and calls connect again with this
 * object. The file-level suppression is what lets the class extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Saved state of a suspended ClientLauncher.connect call.
internal class ClientLauncherContinuation(
  @JvmField private val launcher: ClientLauncher,
  Continuation: Continuation<Any?>,
) : ContinuationImpl(Continuation) {
  @JvmField
  var lifetime: Any? = null

  @JvmField
  var scope: Any? = null

  @JvmField
  var stateFlow: Any? = null

  @JvmField
  var progressWindow: Any? = null

  @JvmField
  var pinHandler: Any? = null

  @JvmField
  var savedOwner: Any? = null

  @JvmField
  var savedSink: Any? = null

  @JvmField
  var savedRequest: Any? = null

  @JvmField
  var savedSession: Any? = null

  @JvmField
  var savedCallback: Any? = null

  @JvmField
  var savedPayload: Any? = null

  @JvmField
  var savedTarget: Any? = null

  @JvmField
  var savedFlow: Any? = null

  @JvmField
  var input: Any? = null

  @JvmField
  var startTime: Long = 0L

  @JvmField
  var attempt: Int = 0

  @JvmField
  var retries: Int = 0

  @JvmField
  var index: Int = 0

  @JvmField
  var limit: Int = 0

  @JvmField
  var count: Int = 0

  @JvmField
  var label: Int = 0

  /**
   * The or with Int.MIN_VALUE sets only the sign bit, so the low bits of label keep their value.
   * connect receives null for its first five arguments, which leaves this object as its only
   * source of saved state.
   */
  override fun invokeSuspend(input: Result<Any?>): Any? {
    this.input = input
    this.label = this.label or Int.MIN_VALUE
    return launcher.connect(
      null,
      null,
      null,
      null,
      null,
      this,
    )
  }
}
