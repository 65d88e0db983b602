// ContinuationImpl and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.support.reflect.ReflectHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * [Continuation] implementation that keeps local variables of a [SplitClientConnector]
 * suspending function across suspension points. When resumed it stores the result,
 * marks the label and re-enters that function.
 */
internal class MultiSlotContinuation(
  @JvmField val owner: SplitClientConnector,
  continuation: Continuation<in MultiSlotContinuation>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

  // Reference-typed spill slots
  @JvmField var spilledObject0: Any? = null
  @JvmField var spilledObject1: Any? = null
  @JvmField var spilledObject2: Any? = null
  @JvmField var spilledObject3: Any? = null
  @JvmField var spilledObject4: Any? = null
  @JvmField var spilledObject5: Any? = null
  @JvmField var spilledObject6: Any? = null
  @JvmField var spilledObject7: Any? = null
  @JvmField var spilledObject8: Any? = null

  // Primitive spill slots
  @JvmField var spilledInt0: Int = 0
  @JvmField var spilledInt1: Int = 0
  @JvmField var spilledInt2: Int = 0
  @JvmField var spilledInt3: Int = 0
  @JvmField var spilledInt4: Int = 0
  @JvmField var spilledInt5: Int = 0
  @JvmField var spilledInt6: Int = 0

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(resumed: Result<Any?>): Any? {
    val l = 46338794909856L
    ReflectHelper.field(-738409460860564831L, l).set(this, resumed.value)
    val marked = ReflectHelper.field(-738503028983132466L, l).getInt(this) or Int.MIN_VALUE
    ReflectHelper.field(-738503028983132466L, l).setInt(this, marked)
    val args = ReflectHelper.args(ReflectHelper.field(-736449056695159846L, l).get(this), null, this)
    val method = ReflectHelper.method(-985310237221247764L, l)
    return try {
      method.invoke(null, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
}
