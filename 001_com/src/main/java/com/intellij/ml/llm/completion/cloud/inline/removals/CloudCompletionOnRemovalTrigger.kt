package com.intellij.ml.llm.completion.cloud.inline.removals

import com.intellij.lang.Language
import com.intellij.lang.LanguageExtension

/**
 * Implement this extension point if you need to autoshow cloud completion when the user removes text.
 */
interface CloudCompletionOnRemovalTrigger {
  fun shouldTriggerOnRemoval(removedText: String): Boolean

  companion object {
    private val EP_NAME = LanguageExtension<CloudCompletionOnRemovalTrigger>("com.intellij.ml.llm.completion.onRemovalTrigger")

    internal fun shouldTriggerOnRemoval(language: Language, removedText: String): Boolean {
      // Any one matching extension is enough to trigger; with no extensions registered for the
      // language or for any language, removal never triggers.
      return EP_NAME.allForLanguageOrAny(language).any { it.shouldTriggerOnRemoval(removedText) }
    }
  }
}
