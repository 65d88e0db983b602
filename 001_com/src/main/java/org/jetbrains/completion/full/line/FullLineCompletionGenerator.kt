package org.jetbrains.completion.full.line

/**
 * A loaded model that generates completions; it lives until [shutdown] or until its server stops.
 */
interface FullLineCompletionGenerator {
  val isAlive: Boolean

  fun shutdown()
}
