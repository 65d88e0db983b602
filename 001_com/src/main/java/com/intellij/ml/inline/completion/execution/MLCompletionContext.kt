package com.intellij.ml.inline.completion.execution

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import org.jetbrains.annotations.ApiStatus

/** What a model call is given: composed from the request, with a snapshot of the request. */
@ApiStatus.Internal
abstract class MLCompletionContext {
  abstract val requestSnapshot: MLCompletionRequest.Snapshot
}
