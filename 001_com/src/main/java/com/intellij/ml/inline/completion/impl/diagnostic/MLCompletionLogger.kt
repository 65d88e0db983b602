package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.ml.diagnostics.TextDiagnosticsLogger
import com.intellij.openapi.diagnostic.Logger
import kotlin.coroutines.cancellation.CancellationException

/** The logger of ML completion code. */
class MLCompletionLogger(logger: Logger) : TextDiagnosticsLogger(logger) {
  /** Logs an error unless it is a cancellation, which is rethrown as cancellations must be. */
  fun errorIfNotMessage(e: Throwable) {
    if (e is CancellationException) throw e
    error(e)
  }
}
