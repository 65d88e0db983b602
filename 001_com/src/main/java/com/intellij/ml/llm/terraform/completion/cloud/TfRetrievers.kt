package com.intellij.ml.llm.terraform.completion.cloud

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentlyViewedContextCollector
import kotlinx.coroutines.flow.Flow

/** The context strategies of Terraform files, named by their id. */
enum class TfRetrievers(private val collector: ContextCollector) : ContextCollector {
  /** The variables and locals that the files of the completed file's folder declare. */
  DirectoryVariablesAndLocals(DirectoryVariablesAndLocalsContextCollector()),

  /** The files the user viewed last. */
  Recent(RecentlyViewedContextCollector);

  override val id: String get() = collector.id

  override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> = collector.collect(request)
}
