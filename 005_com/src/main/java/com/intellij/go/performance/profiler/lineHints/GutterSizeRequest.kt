package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.Disposable

/**
 * Disposable request for an additional gutter width of [requestedWidth].
 */
internal data class GutterSizeRequest(val requestedWidth: Int) : Disposable {
  /**
   * Set only by dispose; it shows whether this width request is still active.
   */
  var isDisposed: Boolean = false

  override fun dispose() {
    isDisposed = true
  }
}
