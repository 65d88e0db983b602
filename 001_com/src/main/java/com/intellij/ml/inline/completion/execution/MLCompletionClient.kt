package com.intellij.ml.inline.completion.execution

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import org.jetbrains.annotations.ApiStatus

/** A model that answers completion requests: it composes its context from a request. */
@ApiStatus.Internal
interface MLCompletionClient<Context : MLCompletionContext, Request : MLCompletionRequest> {
  val name: String

  suspend fun composeContext(request: Request): Context?
}
