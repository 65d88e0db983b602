package org.jetbrains.completion.full.line.experiments

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Tells which experiment group of local completion the user is in for a language.
 */
interface FullLineExperimentFetcher {
  /** The group's number, or null outside any experiment. */
  fun getExperimentNumber(language: Language): Int?

  companion object {
    private val EP_NAME = ExtensionPointName<FullLineExperimentFetcher>("org.jetbrains.completion.full.line.experimentFetcher")

    /** The registered fetcher; null when no experiment of local completion runs. */
    fun getInstance(): FullLineExperimentFetcher? = EP_NAME.extensionList.firstOrNull()
  }
}
