/*
 * Sets the link-expired flag of the ConnectionFlowService singleton to true every time a value is
 * emitted into this collector. The flag setting lives in markLinkExpired, which returns Unit
 * without suspending. emit reflectively invokes a method looked up by numeric key with that same
 * (Unit, continuation) shape.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.ide.support.reflect.ReflectHelper
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that marks the connection link as expired in the
 * [ConnectionFlowService] for every emitted value.
 */
internal class LinkExpiredCollector<T> : FlowCollector<Any?> {

  fun markLinkExpired(value: Unit, continuation: Continuation<in Unit>): Any? {
    ConnectionFlowService.getInstance().setLinkExpired(true)
    return Unit
  }

  override suspend fun emit(value: Any?): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
    val l = 112911383384300L
    // Only Unit emissions pass: any other value fails this cast with ClassCastException before the
    // flag is touched.
    val args = ReflectHelper.args(value as Unit, continuation)
    val method = ReflectHelper.method(-3069465594120888375L, l)
    try {
      method.invoke(this, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  companion object {
    /**
     * The collector holds no state, so one shared instance serves every flow.
     */
    @JvmField
    val INSTANCE = LinkExpiredCollector<Any?>()
  }
}
