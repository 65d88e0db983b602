/*
 * Wraps one entry of a solution map as a suspending function value that passes the entry's integer
 * key, its Solution and the task id on to the session's handleNewSolution.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

// Handles a new solution within a coroutine scope bound to the solution's lifetime.
internal class ThinClientRdProjectViewSessionViewSolutionsClosure2x1x1x2(
  private val solutionLifetime: Lifetime,
  private val session: ThinClientRdProjectViewSession,
  private val solutionEntry: Map.Entry<Int, Solution>,
  private val taskId: UUID?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The nested scope is bound to solutionLifetime, so ending that lifetime cancels the handling;
    // the caller's scope argument is not used.
    solutionLifetime.lifetimedCoroutineScope {
      // taskId is nullable in type but must be set here: a null makes !! throw
      // NullPointerException before handleNewSolution runs.
      session.handleNewSolution(solutionEntry.key, solutionEntry.value, taskId!!)
    }
  }
}
