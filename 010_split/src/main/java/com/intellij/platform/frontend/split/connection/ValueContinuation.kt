// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.support.reflect.ReflectHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Coroutine continuation of a [LazyBridge] suspending function. When resumed it stores
 * the result, marks the label and re-enters that function on the object read from one
 * of its fields.
 */
internal class ValueContinuation(
  @JvmField val owner: LazyBridge,
  continuation: Continuation<in ValueContinuation>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

  @JvmField
  var savedState: Any? = null

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(resumed: Result<Any?>): Any? {
    val l = 19618229814821L
    val key = l xor 0x29cd5f76e115L
    ReflectHelper.field(-8956352441563562331L, l).set(this, resumed.value)
    val marked = ReflectHelper.field(-8956450174043301396L, l).getInt(this) or Int.MIN_VALUE
    ReflectHelper.field(-8956450174043301396L, l).setInt(this, marked)
    val target = ReflectHelper.field(-8955917586516600657L, l).get(this)
    val args = ReflectHelper.args(this, key)
    val method = ReflectHelper.method(-8955831922912149180L, l)
    return try {
      method.invoke(target, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
}
