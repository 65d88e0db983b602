package com.intellij.ml.inline.completion.execution

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.cancellation.CancellationException
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

/**
 * Runs ML completion tasks in [coroutineScope], one at a time.
 * A running task is cancelled in favour of a new one when it is completed
 * or can be interrupted by a newer task; otherwise the new task waits.
 */
@ApiStatus.Internal
abstract class MLTaskExecutor(private val debugName: String, private val coroutineScope: CoroutineScope) {

  private val runningExecution: AtomicReference<Execution?> = AtomicReference()

  private val scheduledTasksNumber = AtomicLong(0)

  private data class Execution(val task: MLCompletionTask<*>, val job: Job)

  suspend fun <T : Any> execute(task: MLCompletionTask<T>): Flow<T> {
    currentCoroutineContext().ensureActive()
    // Unbounded capacity means the task never suspends when sending; the completion handler closes
    // the channel, which ends the returned flow.
    val output = Channel<T>(capacity = Int.MAX_VALUE)
    val scheduledNumber = scheduledTasksNumber.getAndIncrement()
    // LAZY start keeps the task from running until it is installed as runningExecution, so two
    // tasks never run side by side.
    val newExecution = Execution(task, coroutineScope.launch(
      CoroutineName("ML-Task #$scheduledNumber from '$debugName'"),
      CoroutineStart.LAZY
    ) { runCompletionTask(task, output) })
    try {
      newExecution.job.invokeOnCompletion {
        output.close()
        // Clears the slot only while it still holds this execution, so a newer task that already
        // replaced it is kept.
        runningExecution.compareAndSet(newExecution, null)
      }

      while (true) {
        currentCoroutineContext().ensureActive()
        val curExecution = runningExecution.get()
        // kill only completed or outdated tasks
        if (curExecution == null || curExecution.job.isCompleted || curExecution.task.canBeInterruptedByNewerTask()) {
          // The old task must finish before the new one is installed. If another caller installs
          // its own task first, compareAndSet fails and the loop retries.
          curExecution?.job?.cancelAndJoin()
          if (runningExecution.compareAndSet(curExecution, newExecution)) {
            newExecution.job.start()
            break
          }
        }
        // Polls every 10 ms while a task that cannot be interrupted is running.
        delay(10)
      }
    }
    finally {
      // Reached with an unstarted job when the caller is cancelled while waiting. Cancelling also
      // runs the completion handler, which closes output.
      if (!newExecution.job.isAlreadyStarted()) {
        // the lazy job was never started, so cancel it here
        newExecution.job.cancel()
      }
    }
    return output.receiveAsFlow()
  }

  /** Runs the task within its abort timeout; a failure is logged and ends the output like a finished task. */
  private suspend fun <T : Any> runCompletionTask(task: MLCompletionTask<T>, output: Channel<T>) {
    try {
      withTimeout(task.abortTimeout) { task.execute(output) }
    }
    catch (e: TimeoutCancellationException) {
      LOG.warn("ML task from '$debugName' was aborted after ${task.abortTimeout}")
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      LOG.error("ML task from '$debugName' failed", e)
    }
  }

  private fun Job.isAlreadyStarted(): Boolean {
    // All three are false only for a lazy job that was never started.
    return isActive || isCompleted || isCancelled
  }

  @TestOnly
  @ApiStatus.Internal
  fun getNumberOfActiveTasks(): Int {
    val job = coroutineScope.coroutineContext[Job]
    return job?.children?.count { !it.isCompleted && !it.isCancelled } ?: 0
  }

  private companion object {
    private val LOG = MLCompletionLogger(Logger.getInstance(Companion::class.java))
  }
}
