/*
 * Resolves which AI experiment group, if any, applies to a language. Fetched experiments are
 * converted to processed form, and ExperimentStatusManager picks a preferred one. Its group id is
 * kept only when the user is in that experiment. The id is then matched back to a group in the raw
 * experiment data, and the outcome, including null, is logged before being returned.
 */
package com.intellij.ml.llm.experiments

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.NightlySupport
import com.intellij.ml.inline.completion.experiment.extendable.ExperimentStatusManager
import com.intellij.ml.llm.completion.cloud.experiments.AIAExperimentFetcher
import com.intellij.ml.llm.completion.cloud.experiments.AIExperiment
import com.intellij.ml.llm.completion.cloud.experiments.AIExperimentConnector
import com.intellij.ml.llm.completion.cloud.experiments.toProcessed
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class AIAExperimentFetcherImpl : AIAExperimentFetcher {
  override fun getExperimentGroup(language: Language): AIExperiment? {
    // Nightly builds return null at once, without logging.
    if (NightlySupport.isNightly()) {
      return null
    }

    val aiExperiments = AIExperimentConnector.getExperiments(language)
                        ?: return null

    val preparedExperiments = aiExperiments.map { it.toProcessed() }

    val experiment = ExperimentStatusManager.getInstance().findPreferableExperiment(preparedExperiments)
                     ?: return null

    val experimentGroup =
      ExperimentStatusManager.getInstance().getExperimentInfo(experiment)
        .takeIf { it.inExperiment() }
        ?.value

    // The raw experiment is re-found by language, release version and EAP flag; with a null
    // experimentGroup, no group matches and the result is null.
    val curAIAExperiment = aiExperiments.find { it.languageId == experiment.language && it.releaseVersion == experiment.targetVersion && it.isEAP == experiment.isEAP }
      ?.groups?.find { experimentGroup != null && it.id == experimentGroup }

    AIAExperimentStatus.instance.logGroupFor(language.id, curAIAExperiment)
    return curAIAExperiment
  }
}
