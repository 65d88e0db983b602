package com.intellij.ml.llm.completion.cloud.experiments

import com.intellij.lang.Language
import com.intellij.lang.LanguageExtension

/**
 * Declares the experiments of cloud completion for a language.
 */
interface AIExperimentConnector {
  fun connect(languageId: String): List<RawAIExperimentData>

  companion object {
    private val EP = LanguageExtension<AIExperimentConnector>("com.intellij.ml.llm.completion.cloud.experimentConnector")

    /** The experiments declared for the language; null when no connector is registered for it. */
    fun getExperiments(language: Language): List<RawAIExperimentData>? = EP.forLanguage(language)?.connect(language.id)
  }
}
