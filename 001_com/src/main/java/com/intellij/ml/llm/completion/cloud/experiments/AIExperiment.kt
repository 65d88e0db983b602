/*
 * Declares the contract for an experiment group: an id, an optional completion switch, an optional
 * target language, and a settings hook that does nothing unless it is overridden.
 */
package com.intellij.ml.llm.completion.cloud.experiments

import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import org.jetbrains.annotations.ApiStatus

interface AIExperiment {
  companion object {
    @ApiStatus.Internal
    const val SEED = 44L

    @ApiStatus.Internal
    const val NO_EXP = -1
  }

  val id: Int
  val completionEnabled: Boolean?
  val targetLanguageId: String?

  fun CloudCompletionKitSettings.settingsSetup() {}
}
