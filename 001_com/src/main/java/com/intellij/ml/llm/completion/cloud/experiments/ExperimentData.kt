package com.intellij.ml.llm.completion.cloud.experiments

/**
 * An experiment as a connector declares it: for EAP or a release version, the share of users in it, its groups, and
 * the language it runs for.
 */
data class RawAIExperimentData(
  val isEAP: Boolean,
  val userFraction: Double,
  val releaseVersion: String,
  val groups: List<AIExperiment>,
  val targetUserGroup: String = "FUS",
  val languageId: String = "",
)

/** Collects the experiments a connector declares. */
class ExperimentDataHolder {
  private val data = mutableListOf<RawAIExperimentData>()

  val experiments: List<RawAIExperimentData> get() = data.toList()

  fun addExperiment(experiment: RawAIExperimentData) {
    data += experiment
  }

  /** Sets the language of every experiment collected so far. */
  fun updateLanguageIds(languageId: String) {
    data.replaceAll { it.copy(languageId = languageId) }
  }
}

/**
 * An experiment of a release version; it covers [userFraction] of the users while [enabled], none otherwise.
 */
class ExperimentDataForRelease(private val version: String) {
  var enabled: Boolean = false
  var userFraction: Double = 0.0
  var targetUserGroup: String = "FUS"
  lateinit var groups: List<AIExperiment>

  fun toExperimentData(): RawAIExperimentData =
    RawAIExperimentData(false, if (enabled) userFraction else 0.0, version, groups, targetUserGroup = targetUserGroup)
}
