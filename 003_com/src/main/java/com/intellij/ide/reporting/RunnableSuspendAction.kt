/*
 * Adapts a plain Runnable into a two-argument suspend lambda that takes a CoroutineScope, with the
 * file-level suppression allowing it to extend the internal SuspendLambda base. Calling invoke
 * builds a fresh instance through create, bound to the caller's completion, then runs
 * invokeSuspend once, which checks the label, rethrows any failed result, runs the runnable and
 * returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.ide.reporting

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that runs the wrapped runnable once, without suspending.
internal class RunnableSuspendAction(
  internal val runnable: Runnable,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {
  internal var label: Int = 0

  // Binds a fresh copy to the given completion and runs it right away.
  override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
    // Passing Result.success(Unit) means getOrThrow cannot throw on this path.
    return (create(scope, completion) as RunnableSuspendAction).invokeSuspend(Result.success(Unit))
  }

  /**
   * Returns Unit directly instead of a suspension marker, so the result is available to the caller
   * synchronously.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // Nothing here changes label, so only a label set elsewhere reaches error, which throws
    // IllegalStateException.
    if (this.label != 0) error(errorMessage)
    result.getOrThrow()
    runnable.run()
    return Unit
  }

  /**
   * The scope argument is ignored; only the runnable is carried into the new instance.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    @Suppress("UNCHECKED_CAST")
    return RunnableSuspendAction(
      this.runnable,
      completion as Continuation<Any?>
    )
  }

  companion object {
    private val errorMessage = decodeErrorMessage()

    private fun decodeErrorMessage(): String {
      val chars = "".toCharArray()
      for (i in chars.indices) {
        // The key repeats every seven positions, for example index 8 gives 8 % 7 = 1 and so key
        // 125.
        val key = when (i % 7) {
          0 -> 111
          1 -> 125
          2 -> 71
          3 -> 54
          4 -> 122
          5 -> 45
          else -> 24
        }
        chars[i] = (chars[i].code xor (10 xor key)).toChar()
      }
      return String(chars).intern()
    }
  }
}
