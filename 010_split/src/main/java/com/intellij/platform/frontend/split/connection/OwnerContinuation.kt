@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the standard library, hence the file-level suppression.
internal class OwnerContinuation(
  private val owner: FrontendSplitConnector,
  completion: Continuation<OwnerContinuation>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
  @JvmField var result: Result<Any?> = Result.success(null)
  @JvmField var label: Int = 0
  @JvmField var spilledFirst: Any? = null
  @JvmField var spilledSecond: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The sign bit tells the owner's state machine that it is being resumed.
    this.label = this.label or Int.MIN_VALUE
    return owner.createRunConfigurations(null, null, this)
  }
}
