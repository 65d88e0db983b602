// Host stand-in: the next-edit plug-in's settings of a language; every language has settings, enabled and not
// experimental until changed.
package com.intellij.ml.llm.nextEdits.backend.settings.lang

import com.intellij.lang.Language
import java.util.concurrent.ConcurrentHashMap

/** Host stand-in: the next-edit settings of one language. */
class NextEditLanguageSettings(val languageId: String) {
  @Volatile
  var isExperimental: Boolean = false

  @Volatile
  var enabled: Boolean = true

  companion object {
    private val settings = ConcurrentHashMap<String, NextEditLanguageSettings>()

    /** The plug-in's experiments are not here, so no experiment changes the settings. */
    fun patchSettingsViaExperiment(language: Language) {}

    fun getOrNull(language: Language): NextEditLanguageSettings? = settings.computeIfAbsent(language.id) { NextEditLanguageSettings(it) }
  }
}

val NextEditLanguageSettings.isEnabled: Boolean get() = enabled
