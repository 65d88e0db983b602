/*
 * Continuation frame for a suspending call made through SplitClientConnector. When resumed, it
 * stores the result value, sets the sign bit of a label field, and invokes a method on a stored
 * target with this frame as the continuation argument. The method's return value is returned, and
 * a reflective failure is unwrapped to its cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.runtime.access.ReflectiveAccess
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReflectiveSuspendCall(
  private val connector: SplitClientConnector,
  continuation: Continuation<Any?>?,
) : ContinuationImpl(
  continuation
) {
  @JvmField
  var label: Int = 0
  @JvmField
  var receiver: Any? = null
  @JvmField
  var owner: Any? = null
  @JvmField
  var result: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val key = 51602610474175L
    val argKey = key xor 0x392f0aa22790L
    ReflectiveAccess.field(5323397646945926562L, key).set(this, result.value)
    // Marks the continuation as resumed before re-entering the suspending call.
    val flagged = ReflectiveAccess.field(5323380946577492245L, key).getInt(this) or Int.MIN_VALUE
    ReflectiveAccess.field(5323380946577492245L, key).setInt(this, flagged)
    val target = ReflectiveAccess.field(5321116841083652521L, key).get(this)
    // Two nulls, then this frame, then the derived key, in that argument order.
    val args = ReflectiveAccess.args(null, null, this, argKey)
    val method = ReflectiveAccess.method(5321034600347142308L, key)
    try {
      return method.invoke(target, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
}
