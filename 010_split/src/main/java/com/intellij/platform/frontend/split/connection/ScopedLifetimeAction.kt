/*
 * Wraps a three-argument suspend function as a two-argument suspend lambda, so the function runs
 * with a fixed lifetime definition and whatever coroutine scope it is invoked with. A call to
 * invoke goes through launchReflectively, which uses create to make a fresh instance holding the
 * scope, then starts it with a successful Unit result. The label field records whether the
 * function has already been called, so a later resumption returns its outcome instead of calling
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that runs the captured function with the lifetime definition and
// the coroutine scope it was created with.
private class ScopedLifetimeAction(
  private val function: Function3<LifetimeDefinition, CoroutineScope, Continuation<Any?>, Any?>,
  private val definition: LifetimeDefinition,
  continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  var label: Int = 0
  private var scope: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (this.label) {
      0 -> {
        result.getOrThrow()
        // Set before the call so that, if the function suspends and later resumes this
        // continuation, the result goes to branch 1 and the function is not run twice.
        this.label = 1
        return this.function.invoke(this.definition, this.scope as CoroutineScope, this)
      }
      1 -> {
        return result.getOrThrow()
      }
      else -> throw IllegalStateException(message)
    }
  }

  override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
    // Each call gets a new instance, so this instance's scope stays unchanged, and the caller's
    // continuation becomes the completion.
    val ret = ScopedLifetimeAction(this.function, this.definition, continuation as Continuation<Any?>)
    ret.scope = value
    return ret as Continuation<Unit>
  }

  override fun invoke(scope: Any?, continuation: Any?): Any? {
    return this.launchReflectively(scope as CoroutineScope, continuation as Continuation<Any?>)
  }

  fun launchReflectively(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
    val ret = this.create(scope, continuation) as ScopedLifetimeAction
    return ret.invokeSuspend(Result.success(Unit))
  }

  companion object {
    // Obfuscated text, decoded with a rolling XOR key.
    private val message: String = """""".toCharArray().also { buf ->
      repeat(buf.size) { i ->
        val key = when (i % 7) {
          0 -> 25
          1 -> 126
          2 -> 2
          3 -> 94
          4 -> 41
          5 -> 36
          else -> 37
        }
        buf[i] = (buf[i].code xor (107 xor key)).toChar()
      }
    }.concatToString().intern()
  }
}
