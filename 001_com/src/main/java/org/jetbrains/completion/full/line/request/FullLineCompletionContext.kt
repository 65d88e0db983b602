package org.jetbrains.completion.full.line.request

import com.intellij.ml.inline.completion.execution.MLCompletionContext

/**
 * What a local model is given for one request: its input and the request's snapshot.
 */
class FullLineCompletionContext(
  val completionInput: FullLineCompletionInput,
  override val requestSnapshot: FullLineRequest.Snapshot,
) : MLCompletionContext()
