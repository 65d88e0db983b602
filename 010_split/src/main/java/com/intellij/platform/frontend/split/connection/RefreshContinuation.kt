// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.support.reflect.ReflectHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Coroutine continuation of a [CircuitBreaker] suspending function. When resumed it stores
 * the result, marks the label and re-enters that function.
 */
internal class RefreshContinuation(
  @JvmField val owner: CircuitBreaker,
  continuation: Continuation<in RefreshContinuation>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

  @JvmField
  var savedFirst: Any? = null

  @JvmField
  var savedSecond: Any? = null

  @JvmField
  var savedThird: Any? = null

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(resumed: Result<Any?>): Any? {
    val l = 18371907314653L
    ReflectHelper.field(7394926654333694845L, l).set(this, resumed.value)
    val marked = ReflectHelper.field(7395443631633000792L, l).getInt(this) or Int.MIN_VALUE
    ReflectHelper.field(7395443631633000792L, l).setInt(this, marked)
    val args = ReflectHelper.args(ReflectHelper.field(7395902398542488196L, l).get(this), null, null, this)
    val method = ReflectHelper.method(7396035523777620847L, l)
    return try {
      method.invoke(null, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
}
