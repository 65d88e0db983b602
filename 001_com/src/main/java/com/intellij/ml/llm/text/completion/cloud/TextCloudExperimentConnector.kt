/*
 * Lists the experiment setup for cloud text completion for a given languageId through the
 * experiments DSL. The "2025.3" release block is enabled for the full user fraction. The EAP block
 * assigns the same two groups, control and the one-language trigger model.
 */
package com.intellij.ml.llm.text.completion.cloud

import com.intellij.ml.llm.completion.cloud.experiments.AIExperimentConnector
import com.intellij.ml.llm.completion.cloud.experiments.CommonExperiments
import com.intellij.ml.llm.completion.cloud.experiments.RawAIExperimentData
import com.intellij.ml.llm.completion.cloud.experiments.eap
import com.intellij.ml.llm.completion.cloud.experiments.experiments
import com.intellij.ml.llm.completion.cloud.experiments.release

class TextCloudExperimentConnector : AIExperimentConnector {
  override fun connect(languageId: String): List<RawAIExperimentData> = experiments(languageId) {
    release("2025.3") {
      enabled = true
      // A fraction of 1.0 covers all users of this release.
      userFraction = 1.0
      groups = listOf(CommonExperiments.CloudControl, CommonExperiments.OneLanguageTriggerModel)
    }

    // Only groups is set here, so enabled and userFraction keep the DSL's defaults for EAP.
    eap {
      groups = listOf(CommonExperiments.CloudControl, CommonExperiments.OneLanguageTriggerModel)
    }
  }
}
