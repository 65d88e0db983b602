/*
 * Object form of a suspend lambda over a CoroutineScope; invoke ignores the scope and walks the
 * service's dumps map.
 */
package com.intellij.go.performance.profiler.lineHints

import kotlinx.coroutines.CoroutineScope

// Closes the editors of every loaded dump.
internal class GoLineProfilerServiceClosure1x1(private val service: GoLineProfilerService) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    for (data in service.dumps.values) {
      data.closeAllEditors()
    }
  }
}
