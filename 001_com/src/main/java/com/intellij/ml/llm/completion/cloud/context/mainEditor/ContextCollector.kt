package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Collects context from other files for a cloud completion request; kits name their collector by [id].
 */
interface ContextCollector {
  val id: String

  suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem>

  companion object {
    /** Collects nothing. */
    val EMPTY: ContextCollector = object : ContextCollector {
      override val id: String = "Empty"

      override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> = emptyFlow()
    }
  }
}
