/*
 * Holds the saved locals and resume state for a suspended SolutionCollector.emit call; on
 * resumption it stores the result and calls emit again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(private val outer: SolutionCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  var result: Any? = null
  var label: Int = 0
  var collector: Any? = null
  var value: Any? = null
  var savedValue: Any? = null
  var savedSelf: Any? = null
  var savedIndex: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    // Sets the sign bit of label and keeps its lower bits unchanged.
    this.label = label or -0x80000000
    return outer.emit(null, this)
  }
}
