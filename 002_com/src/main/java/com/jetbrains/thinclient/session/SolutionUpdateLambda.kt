/*
 * Wraps one call to ConnectionWorker.updateSolution in a two-argument suspend lambda, passing the
 * entry's integer key, its Solution and the uuid. The label field drives a two-step state machine:
 * state 0 starts the update, and state 1 finishes once a suspended update resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.session

import com.jetbrains.rd.ide.model.Solution
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SolutionUpdateLambda(private val connectionWorker: ConnectionWorker, private val solutionEntry: MutableMap.MutableEntry<Int, Solution>, private val uuid: UUID?, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
  var label: Int = 0

  /**
   * Builds a fresh copy bound to the given continuation and runs it at once; create ignores the
   * CoroutineScope argument.
   */
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as SolutionUpdateLambda).invokeSuspend(Result.success(Unit))
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = SolutionUpdateLambda(connectionWorker, solutionEntry, uuid, completion as Continuation<Any?>) as Continuation<Unit>
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    if (label == 0) {
      result.getOrThrow()
      label = 1
      // Label becomes 1 before the call, so a later resumption lands in the second branch; a null
      // uuid throws here.
      val connector = ConnectionWorker.updateSolution(connectionWorker, solutionEntry.component1(), solutionEntry.component2(), uuid!!, this)
      return if (connector == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED else Unit
    }
    else if (label == 1) {
      result.getOrThrow()
      return Unit
    }
    else throw IllegalStateException(errorMessage)
  }

  companion object {
    // the message is stored masked; each char is xor-ed with a position-dependent value
    private val errorMessage: String = "".toCharArray().let { chars ->
      for (i in chars.indices) {
        val mask = when (i % 7) {
          0 -> 11
          1 -> 112
          2 -> 127
          3 -> 44
          4 -> 12
          5 -> 117
          else -> 27
        }
        // Example: index 8 gives 8 % 7 = 1 and mask 112, so that char is xor-ed with 79 xor 112 =
        // 63.
        chars[i] = (chars[i].code xor (79 xor mask)).toChar()
      }
      String(chars).intern()
    }
  }
}
