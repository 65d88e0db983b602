// Host stand-in: reporting the progress of coroutines; the stand-in keeps the latest text and fraction.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Reports text, details and fraction of work in progress. */
interface RawProgressReporter {
  fun text(text: String?) {}

  fun details(details: String?) {}

  fun fraction(fraction: Double?) {}
}

/** Splits work in progress into steps. */
interface ProgressReporter {
  suspend fun <T> itemStep(text: String? = null, action: suspend () -> T): T

  suspend fun <T> sizedStep(workSize: Int, text: String? = null, action: suspend () -> T): T

  suspend fun <T> indeterminateStep(text: String? = null, action: suspend () -> T): T

  fun rawReporter(): RawProgressReporter
}

private class StepReporter(private val size: Int) : ProgressReporter, RawProgressReporter {
  @Volatile var text: String? = null
  @Volatile var done = 0

  override suspend fun <T> itemStep(text: String?, action: suspend () -> T): T = sizedStep(1, text, action)

  override suspend fun <T> sizedStep(workSize: Int, text: String?, action: suspend () -> T): T {
    if (text != null) this.text = text
    try {
      return action()
    }
    finally {
      synchronized(this) { done = minOf(size, done + workSize) }
    }
  }

  override suspend fun <T> indeterminateStep(text: String?, action: suspend () -> T): T {
    if (text != null) this.text = text
    return action()
  }

  override fun rawReporter(): RawProgressReporter = this

  override fun text(text: String?) {
    this.text = text
  }
}

suspend fun <T> reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T = action(StepReporter(size))

suspend fun <T> CoroutineScope.reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T = action(StepReporter(size))

suspend fun <T> reportRawProgress(action: suspend (reporter: RawProgressReporter) -> T): T = action(StepReporter(100))

suspend fun <T> reportSequentialProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T = action(StepReporter(size))

suspend fun <T> withProgressText(text: String, action: suspend CoroutineScope.() -> T): T = coroutineScope { action() }
