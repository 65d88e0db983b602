// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.support.reflect.ReflectHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Coroutine continuation that stores the resumed result, marks the label and
 * re-enters the suspending function of its [owner].
 */
internal class ResultContinuation(
  @JvmField val owner: SplitClientConnector,
  continuation: Continuation<in ResultContinuation>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

  @JvmField
  var savedState: Any? = null

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(resumed: Result<Any?>): Any? {
    val l = 104523058285823L
    ReflectHelper.field(-8531239568247583336L, l).set(this, resumed.value)
    val marked = ReflectHelper.field(-8531436597904898830L, l).getInt(this) or Int.MIN_VALUE
    ReflectHelper.field(-8531436597904898830L, l).setInt(this, marked)
    val args = ReflectHelper.args(ReflectHelper.field(-8531902677070552823L, l).get(this), null, this)
    val method = ReflectHelper.method(-8532280399592379502L, l)
    return try {
      method.invoke(null, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
}
