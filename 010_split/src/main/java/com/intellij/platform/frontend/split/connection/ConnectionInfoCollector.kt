// SuspendLambda and KotlinNothingValueException are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.support.reflect.ReflectHelper
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * A suspend lambda that wraps the connection info [flow] and its [owner] into a
 * [ConnectionInfoLambda] and hands it to a suspending call that never returns normally.
 *
 * Fields and methods are reached through [ReflectHelper] by numeric keys.
 */
internal class ConnectionInfoCollector(
  @JvmField val flow: StateFlow<ThinClientConnectionInfoProvider>,
  @JvmField val owner: SplitClientConnector,
  continuation: Continuation<in ConnectionInfoCollector>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<*>, Any?> {

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(resumed: Result<Any?>): Any? {
    val l = 90064490803435L
    // If CircuitBreaker.guards() returns null, the state machine is skipped entirely: outcome
    // becomes this, which is never the suspension marker, so the method ends by throwing
    // KotlinNothingValueException.
    val guards = CircuitBreaker.guards()
    val suspended = COROUTINE_SUSPENDED
    val outcome: Any?
    if (guards == null) {
      outcome = this
    } else {
      // Dispatches on the int state field read by key: 0 is the first run, 1 is a resume after the
      // hand-off, and any other value is rejected with IllegalStateException.
      when (ReflectHelper.field(3862902683193711640L, l).getInt(this)) {
        0 -> {
          // Rethrows a failure this coroutine was resumed with, so an exception from the caller
          // aborts before any lambda is built.
          resumed.getOrThrow()
          // Builds the lambda from the flow and owner fields read back by key, with no completion
          // of its own.
          val function = ConnectionInfoLambda(
            ReflectHelper.field(3862883478940911058L, l).get(this) as StateFlow<ThinClientConnectionInfoProvider>,
            ReflectHelper.field(3862529263448032643L, l).get(this) as SplitClientConnector,
            null,
          )
          // The state is set to 1 before the call, so that a later resume enters branch 1; setting
          // it afterwards would make a resume run branch 0 again.
          ReflectHelper.field(3862902683193711640L, l).setInt(this, 1)
          val args = ReflectHelper.args(function, this)
          val method = ReflectHelper.method(3862438696671194480L, l)
          outcome = try {
            // The static method receives the lambda and this continuation; unwrapping
            // InvocationTargetException lets callers see the original exception.
            method.invoke(null, *args)
          } catch (e: InvocationTargetException) {
            throw e.targetException
          }
        }
        // A resume in state 1 can only end abnormally: getOrThrow rethrows a failure, and a normal
        // value still ends in KotlinNothingValueException.
        1 -> {
          resumed.getOrThrow()
          throw KotlinNothingValueException()
        }
        else -> throw IllegalStateException(unexpectedStateMessage)
      }
    }
    // The suspension marker is passed up so the caller parks. Any direct return means the awaited
    // call completed, which it never does normally, hence the throw below.
    if (outcome === suspended) {
      return suspended
    }
    throw KotlinNothingValueException()
  }

  /**
   * Ignores value and copies the flow and owner fields into a fresh instance bound to completion,
   * so each launch gets its own state starting at 0.
   */
  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val l = 114877003626495L
    return ConnectionInfoCollector(
      ReflectHelper.field(8254959157161673414L, l).get(this) as StateFlow<ThinClientConnectionInfoProvider>,
      ReflectHelper.field(8254619235319956119L, l).get(this) as SplitClientConnector,
      completion as Continuation<in ConnectionInfoCollector>,
    )
  }

  /** Creates a fresh instance for [scope] and runs it with [Unit] as the initial result. */
  fun launchLambda(key: Long, scope: CoroutineScope, continuation: Continuation<*>): Any? {
    // The caller's key selects both reflective targets. The first produces a new instance for
    // scope and continuation, and the second resumes that instance with Unit.
    val args = ReflectHelper.args(scope, continuation)
    val method = ReflectHelper.method(-4185298386217404173L, key)
    val created = (try {
      method.invoke(this, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }) as ConnectionInfoCollector
    val resumeArgs = ReflectHelper.args(Unit)
    val resumeMethod = ReflectHelper.method(-4185365473450308639L, key)
    return try {
      resumeMethod.invoke(created, *resumeArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
    val l = 79103370362587L
    // The first argument is derived from the local key by XOR, followed by the scope and
    // continuation in that order.
    val args = ReflectHelper.args(l xor 0x9e70b58be40L, scope, continuation)
    val method = ReflectHelper.method(8910742836649671814L, l)
    return try {
      method.invoke(this, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private companion object {
    /** Message for a label that is not a known state; decoded when the class is initialized. */
    private val unexpectedStateMessage: String = run {
      val chars = "".toCharArray()
      var index = 0
      do {
        val key = when (index % 7) {
          0 -> 1
          1 -> 38
          2 -> 35
          3 -> 113
          4 -> 98
          5 -> 100
          else -> 116
        }
        chars[index] = (chars[index].code xor (46 xor key)).toChar()
        index++
      } while (index < chars.size)
      String(chars).intern()
    }
  }
}
