/*
 * Terminates each solution entry on the connection once that entry's lifetime ends, by pairing
 * every entry with a waiting coroutine. watch suspends until its scope is cancelled, and the
 * supervisor child scope keeps one failing coroutine from cancelling the rest.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.platform.util.coroutines.childScope
import com.jetbrains.rd.ide.model.RdCodeWithMeProject
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

internal class SolutionWatcher(
  private val connection: ConnectionInitializer,
  private val lifetime: Lifetime
) {
  suspend fun watch(scope: CoroutineScope) {
    val childScope = scope.childScope(supervisor = true)

    // Starts a coroutine for every solution entry, bound to that entry's lifetime
    connection.model.solutions.view(lifetime) { entryLifetime, entry ->
      childScope.launch(
        entryLifetime,
        connection,
        entry
      )
    }

    awaitCancellation()
  }

  private fun CoroutineScope.launch(
    lifetime: Lifetime,
    connection: ConnectionInitializer,
    entry: Map.Entry<Int, RdCodeWithMeProject?>
  ) = launch(start = CoroutineStart.UNDISPATCHED) {
    // The undispatched start runs straight to this wait, so the coroutine is already waiting
    // before view's callback returns.
    lifetime.await()
    connection.terminate(entry.key)
  }
}
