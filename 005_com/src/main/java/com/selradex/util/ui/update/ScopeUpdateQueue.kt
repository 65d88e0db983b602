/*
 * Runs an action on the newest queued item, merging bursts of updates. queue() puts items into a
 * conflated channel, and a coroutine launched in the scope receives each one. It then waits out a
 * debounce or throttle period to pick up newer items before running the action. When the job
 * completes, the channel closes and the loop ends.
 */
package com.selradex.util.ui.update

import com.intellij.openapi.diagnostic.logger
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class ScopeUpdateQueue<T>(
  scope: CoroutineScope,
  name: String,
  private val delayDuration: Duration,
  private val restartTimerOnAdd: Boolean,
  private val action: suspend (T) -> Unit,
) : UpdateQueue<T> {
  /**
   * Holds at most one unreceived item, so a newer send replaces an older one instead of
   * suspending.
   */
  private val channel = Channel<T>(Channel.CONFLATED)
  private val job: Job = scope.launch(CoroutineName(name)) { processUpdates() }

  init {
    // Closing the channel ends the for-loop in processUpdates once the job finishes.
    job.invokeOnCompletion { channel.close() }
  }

  override fun queue(item: T) {
    if (!job.isActive) return
    channel.trySend(item)
  }

  private suspend fun processUpdates() {
    for (item in channel) {
      val latestItem = waitForLatestItem(item)
      runAction(latestItem)
    }
  }

  private suspend fun waitForLatestItem(firstItem: T): T = if (restartTimerOnAdd) {
    waitForDebouncedLatestItem(firstItem)
  } else {
    waitForThrottledLatestItem(firstItem)
  }

  private suspend fun waitForDebouncedLatestItem(firstItem: T): T {
    if (delayDuration <= Duration.ZERO) return firstItem
    var latestItem = firstItem
    while (true) {
      // With a 100 ms delay and items at 0, 50 and 120 ms, each arrival restarts the timeout, so
      // the 120 ms item runs at about 220 ms.
      val nextItem = withTimeoutOrNull(delayDuration) { channel.receive() } ?: break
      latestItem = nextItem
    }
    return latestItem
  }

  private suspend fun waitForThrottledLatestItem(firstItem: T): T {
    if (delayDuration <= Duration.ZERO) return firstItem

    // The wait counts from the first item and is not extended by later ones; the drain below keeps
    // the newest.
    delay(delayDuration)
    var latestItem = firstItem
    while (true) {
      val nextItem = channel.tryReceive().getOrNull() ?: break
      latestItem = nextItem
    }
    return latestItem
  }

  private suspend fun runAction(item: T) = try {
    action(item)
  }
  catch (ce: CancellationException) {
    throw ce
  }
  catch (t: Throwable) {
    LOG.error(t)
  }

  companion object {
    private val LOG = logger<DebouncedUpdates>()
  }
}
