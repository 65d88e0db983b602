/*
 * Implements a two-argument suspend lambda over CoroutineScope. When it runs, it builds a
 * ScopedLauncher from the scope, the stored launch context and the stored block, and passes it as
 * a ScopedTask to a method invoked on a stored target. create copies the runner, context and block
 * into a fresh instance bound to a new completion, and stores the scope argument in that instance.
 * execute and invoke reach their steps through ReflectiveAccess methods resolved by id and key.
 * Each reflective call unwraps InvocationTargetException, so callers see the underlying exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.runtime.ScopedTask
import com.intellij.ide.runtime.access.ReflectiveAccess
import com.intellij.ide.runtime.access.ScopedTaskRunner
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class LinkSessionLambda(
  private val connection: ScopedTaskRunner,
  private val launchContext: CoroutineContext,
  private val block: (CoroutineScope, Continuation<*>) -> Any?,
  continuation: Continuation<LinkSessionLambda>?,
) : SuspendLambda(
  2,
  continuation as Continuation<Any?>?
), (CoroutineScope, Continuation<Unit>) -> Any? {

  companion object {
    /**
     * Decoded once when the companion loads and used as the message when the label is not 0.
     */
    private val stateMessage: String = decodeStateMessage()

    // Decodes the message in place with a rolling XOR key.
    private fun decodeStateMessage(): String {
      val chars = "".toCharArray()
      val length = chars.size
      var index = 0
      var limit = length
      val buffer = chars
      val seed = 49
      var state = if (length <= 1) 0 else 1
      while (true) {
        if (state == 0) {
          var mask = seed
          var source = buffer
          var position = index
          while (true) {
            val target = source
            val targetIndex = position
            val currentMask = mask
            val ch = source[position]
            // This uses the same one-character-per-step scheme as the connection class, with its
            // own seed and seven key bytes.
            val keyByte = when (index % 7) {
              0 -> 83
              1 -> 8
              2 -> 56
              3 -> 29
              4 -> 68
              5 -> 50
              else -> 90
            }
            target[targetIndex] = (ch.code xor (currentMask xor keyByte)).toChar()
            index++
            if (seed != 0) break
            mask = seed
            source = buffer
            position = seed
          }
          state = 1
          continue
        }
        val remaining = limit
        limit = remaining
        if (remaining <= index) {
          return (String(buffer) as java.lang.String).intern()
        }
        state = 0
      }
    }

    @JvmStatic
    private fun passThrough(e: IllegalStateException) : IllegalStateException = e
  }

  private var receiver: Any? = null
  private var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val key = 74235714331482L
    // The argument key is derived by XOR with a fixed constant and is passed along with the
    // launcher.
    val argKey = key xor 0x470dc75569d0L
    val scope = ReflectiveAccess.field(-1817807809188721290L, key).get(this) as CoroutineScope
    val guard = FlowGuard.state()
    // The label is checked only when FlowGuard reports a state: label 0 rethrows any failure
    // carried in result, and any other label throws. With no state, the launch goes ahead
    // directly.
    if (guard != null) {
      when (ReflectiveAccess.field(-1817882726604809568L, key).getInt(this)) {
        0 -> {
          try {
            result.getOrThrow()
          } catch (e: IllegalStateException) {
            throw LinkSessionLambda.passThrough(e)
          }
        }
        else -> throw IllegalStateException(LinkSessionLambda.stateMessage)
      }
    }
    val target = ReflectiveAccess.field(-1803006087418996192L, key).get(this)
    // The launcher combines the scope read back from this instance with the stored context and
    // block.
    val args = ReflectiveAccess.args(
      ScopedLauncher(
        scope,
        ReflectiveAccess.field(-1803059315887935762L, key).get(this) as CoroutineContext,
        ReflectiveAccess.field(-1802872068565769824L, key).get(this) as suspend CoroutineScope.() -> Unit,
      ) as ScopedTask,
      argKey,
    )
    val method = ReflectiveAccess.method(-1802945095967337189L, key)
    try {
      method.invoke(target, *args)
    } catch (e: InvocationTargetException) {
      // Rethrowing the target exception lets a failure inside the runner surface as itself and not
      // as a reflection wrapper.
      throw e.targetException
    }
    // The reflective call runs synchronously here, so this body completes with Unit once that call
    // returns.
    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val key = 34155780958577L
    // The new instance takes its runner, context and block from this one and binds to the given
    // completion.
    val lambda = LinkSessionLambda(
      ReflectiveAccess.field(-1382267462554808309L, key).get(this) as ScopedTaskRunner,
      ReflectiveAccess.field(-1382214148185955131L, key).get(this) as CoroutineContext,
      ReflectiveAccess.field(-1382123555277706357L, key).get(this) as (CoroutineScope, Continuation<*>) -> Any?,
      completion as Continuation<LinkSessionLambda>,
    )
    // The value passed in, which execute supplies as the scope, is stored in the new instance for
    // invokeSuspend to read.
    ReflectiveAccess.field(-1374013530110359715L, key).set(lambda, value)
    return lambda as Continuation<Unit>
  }

  // Creates a fresh instance for the scope and runs it with a Unit result.
  fun execute(key: Long, scope: CoroutineScope, continuation: Continuation<*>): Any? {
    // First the create method is called with scope and continuation. Then the second resolved
    // method is called on the new instance with Unit, and its return value is returned.
    val args = ReflectiveAccess.args(scope, continuation)
    val createMethod = ReflectiveAccess.method(6497384376814062352L, key)
    val created = try {
      createMethod.invoke(this, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val lambda = created as LinkSessionLambda
    val resumeArgs = ReflectiveAccess.args(Unit)
    val resumeMethod = ReflectiveAccess.method(6497311865324570768L, key)
    try {
      return resumeMethod.invoke(lambda, *resumeArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
    val key = 43346183642430L
    // Passes a key derived by XOR, then the scope and continuation, to a method resolved on this
    // instance.
    val args = ReflectiveAccess.args(key xor 0x70edaf4b82b4L, scope, continuation)
    val method = ReflectiveAccess.method(-2837356027992128683L, key)
    try {
      return method.invoke(this, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }
}
