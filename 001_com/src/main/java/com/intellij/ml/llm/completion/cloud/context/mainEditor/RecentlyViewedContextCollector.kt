package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Sends the files the user viewed last: at most five, seen within [HISTORY_TIME_LIMIT], not excluded from AI.
 */
object RecentlyViewedContextCollector : ContextCollector {
  val HISTORY_TIME_LIMIT: Duration = 30.minutes

  override val id: String = "Recent"

  override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> =
    coroutineScope { RecentlyViewedContextCollectorCollectClosure2(request).invoke(this) }
}
