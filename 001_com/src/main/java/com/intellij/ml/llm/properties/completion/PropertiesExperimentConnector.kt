/*
 * Declares no experiments for properties files: connect calls experiments for the given language
 * id with an empty configuration block.
 */
package com.intellij.ml.llm.properties.completion

import com.intellij.ml.llm.completion.cloud.experiments.AIExperimentConnector
import com.intellij.ml.llm.completion.cloud.experiments.RawAIExperimentData
import com.intellij.ml.llm.completion.cloud.experiments.experiments

class PropertiesExperimentConnector: AIExperimentConnector {
  override fun connect(languageId: String): List<RawAIExperimentData> = experiments(languageId) {
  }
}
