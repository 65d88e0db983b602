package org.jetbrains.completion.full.line

/**
 * How far one generation has got; set by the generator, read by the task that runs it.
 */
class GenerationProgress {
  /** True once the model has read the context and only generates. */
  @Volatile
  var contextInitialized: Boolean = false
}
