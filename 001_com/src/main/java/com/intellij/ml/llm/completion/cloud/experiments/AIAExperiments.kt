/*
 * Provides a small builder DSL for experiment lists. The experiments call creates a holder and
 * runs the block, where release and eap each build an entry, run their own block and add the
 * converted entry. Raw entries can later be turned into processed data with the fixed seed.
 */
package com.intellij.ml.llm.completion.cloud.experiments

import com.intellij.ml.inline.completion.experiment.extendable.ProcessedExperimentData
import org.jetbrains.annotations.ApiStatus

fun AIExperimentConnector.experiments(languageId: String, block: ExperimentDataHolder.() -> Unit): List<RawAIExperimentData> {
  val holder = ExperimentDataHolder()
  block(holder)
  // This runs after the block, so it also reaches every entry that release or eap added inside it.
  holder.updateLanguageIds(languageId)
  return holder.experiments
}

fun ExperimentDataHolder.release(version: String, block: ExperimentDataForRelease.() -> Unit): ExperimentDataForRelease {
  val holder = ExperimentDataForRelease(version)
  block(holder)
  // The entry is converted right after its block, so any fields set in the block must already hold
  // their final values.
  addExperiment(holder.toExperimentData())
  return holder
}

fun ExperimentDataHolder.eap(block: ExperimentDataForEAP.() -> Unit): ExperimentDataForEAP {
  val holder = ExperimentDataForEAP()
  block(holder)
  addExperiment(holder.toExperimentData())
  return holder
}

@ApiStatus.Internal
fun RawAIExperimentData.toProcessed(): ProcessedExperimentData = ProcessedExperimentData(
  key = languageId,
  releaseVersion = releaseVersion,
  userFraction = userFraction,
  groups = groups.map { group -> group.id },
  seed = AIExperiment.SEED,
  targetUserGroup = targetUserGroup
)
