package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.openapi.diagnostic.Logger

/**
 * Reports what one native model server does, under its id, to the debug log.
 */
class MLCompletionNativeServerEventsReporter(val nativeServerId: Long) {
  fun fire(message: () -> String) {
    if (LOG.isDebugEnabled) LOG.debug("[native server $nativeServerId] ${message()}")
  }

  private companion object {
    private val LOG = Logger.getInstance(MLCompletionNativeServerEventsReporter::class.java)
  }
}
