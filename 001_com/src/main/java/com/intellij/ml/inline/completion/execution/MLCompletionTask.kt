package com.intellij.ml.inline.completion.execution

import kotlinx.coroutines.channels.SendChannel
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration

/** Work that computes proposals and sends them, in one or more batches, to the output channel. */
@ApiStatus.Internal
interface MLCompletionTask<T : Any> {
  /** How long the task may run before it is cancelled. */
  val abortTimeout: Duration

  suspend fun execute(output: SendChannel<T>)

  /** Whether a newer task may cancel this one while it runs. */
  fun canBeInterruptedByNewerTask(): Boolean = true
}
