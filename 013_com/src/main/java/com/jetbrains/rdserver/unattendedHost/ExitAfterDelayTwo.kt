/*
 * Suspends for a fixed number of milliseconds, then calls the application's exit with three true
 * arguments.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ExitAfterDelayTwo(
  private val myDelayMillis: Int,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // The delay is cancellable, so cancelling the caller before it ends skips the exit.
    delay(myDelayMillis.toDuration(DurationUnit.MILLISECONDS))
    val application = ApplicationManager.getApplication()
    application.exit(true, true, true)
  }
}
