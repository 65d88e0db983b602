package com.intellij.ml.llm.completion.cloud.experiments

import com.intellij.lang.Language
import com.intellij.openapi.application.ApplicationManager

/**
 * Tells which experiment group of cloud completion the user is in for a language.
 */
interface AIAExperimentFetcher {
  fun getExperimentGroup(language: Language): AIExperiment?

  /** The group's number; null outside any experiment. */
  fun getExperimentNumber(language: Language): Int? = getExperimentGroup(language)?.id

  companion object {
    fun getInstance(): AIAExperimentFetcher? = ApplicationManager.getApplication().getService(AIAExperimentFetcher::class.java)
  }
}
