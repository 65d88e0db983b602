package com.intellij.ml.llm.text.completion.cloud.context

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentlyViewedContextCollector
import kotlinx.coroutines.flow.Flow

/** The context strategies of plain text files, named by their id. */
enum class TextContextCollectorStrategy(private val collector: ContextCollector) : ContextCollector {
  /** The completed file alone: no other files. */
  File(ContextCollector.EMPTY),

  /** The files the user viewed last. */
  Recent(RecentlyViewedContextCollector);

  override val id: String get() = name

  override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> = collector.collect(request)
}
