package com.intellij.ml.llm.erb.completion.context

import ai.grazie.code.features.common.completion.context.strategy.FullLineRagStrategyConfiguration
import ai.grazie.code.files.model.LanguageSet
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem
import com.intellij.ml.llm.completion.cloud.context.mainEditor.FullLineRagContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentlyViewedContextCollector
import kotlinx.coroutines.flow.Flow

/** The context strategies of ERB templates. */
enum class ErbCollectors(private val collector: ContextCollector) : ContextCollector {
  /** The chunks of the project's ERB and Ruby files most like the code around the caret. */
  Rag(FullLineRagContextCollector(LanguageSet("ERB", "Ruby"), FullLineRagStrategyConfiguration())),

  /** The files the user viewed last. */
  Recent(RecentlyViewedContextCollector);

  override val id: String get() = collector.id

  override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> = collector.collect(request)
}
