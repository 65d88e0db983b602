@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of ConnectionController.connect: keeps the result and re-enters the function when resumed.
internal class ContinuationRelay(
  private val outer: ConnectionController,
  continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
  var result: Result<Any?> = Result.success(null)
  var spilled: Any? = null
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    label = label or Int.MIN_VALUE                       // marks a resumption of the suspended call
    @Suppress("UNCHECKED_CAST")
    val connect = outer::connect as (Any?, Continuation<Any?>) -> Any?
    return connect(null, this)
  }
}
