// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.support.reflect.ReflectHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * [Continuation] of a [ConnectionStateCoroutine] suspending function. Spill slots keep
 * local values across suspension points; when resumed it stores the result, marks the
 * label and re-enters that function on the object read from one of its fields.
 */
internal class StateContinuation(
  @JvmField val owner: ConnectionStateCoroutine,
  continuation: Continuation<*>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

  @JvmField var spilledObject0: Any? = null
  @JvmField var spilledObject1: Any? = null
  @JvmField var spilledObject2: Any? = null
  @JvmField var spilledObject3: Any? = null
  @JvmField var spilledObject4: Any? = null
  @JvmField var spilledObject5: Any? = null

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(resumed: Result<Any?>): Any? {
    val l = 71843524467186L
    val key = l xor 0x13315c982c55L
    ReflectHelper.field(6663048245782816967L, l).set(this, resumed.value)
    val marked = ReflectHelper.field(6662853422857060858L, l).getInt(this) or Int.MIN_VALUE
    ReflectHelper.field(6662853422857060858L, l).setInt(this, marked)
    val target = ReflectHelper.field(6663612593642138351L, l).get(this)
    val args = ReflectHelper.args(key, null, this)
    val method = ReflectHelper.method(6664092949650250417L, l)
    return try {
      method.invoke(target, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
}
