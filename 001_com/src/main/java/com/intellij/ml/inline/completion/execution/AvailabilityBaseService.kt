package com.intellij.ml.inline.completion.execution

import com.intellij.ml.diagnostics.TextDiagnosticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly
import org.jetbrains.annotations.VisibleForTesting
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.ranges.coerceAtMost
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@ApiStatus.Internal
abstract class AvailabilityBaseService(private val cs: CoroutineScope) {
  private val failsStreak = AtomicInteger(0) // +1 after each negative response, reset after positive
  internal val unavailable: AtomicBoolean = AtomicBoolean(false) // true while the service is temporarily disabled

  private val lastResetJob = AtomicReference<Job?>(null) // Job that clears [unavailable] after the delay

  private val updateMutex = Mutex()

  protected abstract val serviceName: String
  protected abstract val logger: TextDiagnosticsLogger

  /**
   * Runs under the same mutex as registerFailed, so a success cannot interleave between the flag
   * being set and the reset job being stored.
   */
  suspend fun registerSuccess(): Unit = updateMutex.withLock {
    failsStreak.set(0)
    unavailable.set(false)
    lastResetJob.get()?.cancel()
  }

  suspend fun registerFailed() = updateMutex.withLock {
    val curStreak = failsStreak.incrementAndGet()
    // Streaks 1-3 map to level 0, 4-6 to level 1, 7-9 to level 2, 10 and above stay at the last
    // level; e.g. streak 5 gives (5-1)/3 = 1, so 15 seconds.
    val level = ((curStreak - 1) / FAILS_FOR_NEXT_LEVEL).coerceAtMost(DELAY_PER_LEVEL.size - 1)
    val desiredDelay = DELAY_PER_LEVEL[level]

    // Level 0 has a zero delay, so the first three failures never disable the service.
    if (desiredDelay.inWholeMilliseconds == 0L) return@withLock
    // While a reset job is pending, further failures still raise the streak but neither extend the
    // delay nor start a second job.
    if (!unavailable.compareAndSet(false, true)) return@withLock // If somehow we are here for the second time

    logger.warn("Due to $curStreak unsuccessful requests, '$serviceName' is disabled for $desiredDelay")
    // The job clears the flag but keeps the streak, so the next failure goes straight back to the
    // current level or higher.
    val job = cs.launch {
      delay(desiredDelay) // either delay finishes, or the job is canceled on the next positive response
      unavailable.set(false)
      logger.warn("'$serviceName' enabled back after it was disabled for $desiredDelay")
    }
    lastResetJob.set(job)
  }

  val isUnavailable: Boolean
    get() = unavailable.get()

  @TestOnly
  suspend fun reset() {
    registerSuccess()
  }

  companion object {
    @VisibleForTesting
    const val FAILS_FOR_NEXT_LEVEL = 3 // Each third fail increases the time of 'idling'

    @VisibleForTesting
    val DELAY_PER_LEVEL: List<Duration> = listOf( // Defines 'idling' time for each level of fails
      0.toDuration(DurationUnit.MINUTES),
      15.toDuration(DurationUnit.SECONDS),
      1.toDuration(DurationUnit.MINUTES),
      5.toDuration(DurationUnit.MINUTES)
    )
  }
}
