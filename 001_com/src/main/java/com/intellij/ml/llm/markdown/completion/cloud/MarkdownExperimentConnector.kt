/*
 * Declares no Markdown-specific experiments: connect calls experiments for the given language id
 * with an empty configuration block.
 */
package com.intellij.ml.llm.markdown.completion.cloud

import com.intellij.ml.llm.completion.cloud.experiments.AIExperimentConnector
import com.intellij.ml.llm.completion.cloud.experiments.RawAIExperimentData
import com.intellij.ml.llm.completion.cloud.experiments.experiments

internal class MarkdownExperimentConnector: AIExperimentConnector {
  override fun connect(languageId: String): List<RawAIExperimentData> = experiments(languageId) {
  }
}
