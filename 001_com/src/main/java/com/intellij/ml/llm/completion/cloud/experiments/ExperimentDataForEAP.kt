/*
 * Describes an EAP experiment entry and builds its raw data from fixed values plus the chosen
 * groups.
 */
package com.intellij.ml.llm.completion.cloud.experiments

class ExperimentDataForEAP {
  var targetUserGroup = "FUS"
  /**
   * This must be assigned before toExperimentData runs, or reading it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var groups: List<AIExperiment>

  fun toExperimentData() = RawAIExperimentData(
    true,
    1.0,
    "EAP",
    groups,
    targetUserGroup = targetUserGroup
  )
}
