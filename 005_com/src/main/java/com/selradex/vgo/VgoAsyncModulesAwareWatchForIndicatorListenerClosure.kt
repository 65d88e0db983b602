package com.selradex.vgo

import com.intellij.openapi.progress.util.ProgressIndicatorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Cancels the scope when the progress indicator it is installed to is cancelled. */
internal class VgoAsyncModulesAwareWatchForIndicatorListenerClosure(private val scope: CoroutineScope,
                                                                    private val message: String) : ProgressIndicatorListener() {
  override fun cancelled() {
    scope.cancel(message)
  }
}
