package org.jetbrains.completion.full.line.impl.settings

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.configuration.LanguageKitDescriptor
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter

/**
 * Runs [block] with the language whose local completion supporter the descriptor names; null when none does.
 */
internal inline fun <T> LanguageKitDescriptor.languageByFullLineSupporter(block: (Language) -> T): T? {
  val supporter = FullLineLanguageSupporter.getInstance(displayName) ?: return null
  val language = FullLineLanguageSupporter.all().firstOrNull { it.supporter === supporter }?.language ?: return null
  return block(language)
}
