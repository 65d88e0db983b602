package org.jetbrains.completion.full.line.language.supporters

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.lang.LanguageExtensionPoint
import org.jetbrains.completion.full.line.language.ModelSettings

/**
 * A language's support of local full-line completion: its language kit, settings and local model.
 */
interface FullLineLanguageSupporter : MLCompletionLanguageKit {
  override val languageSettings: FullLineLanguageSettings

  /** The language's local model; null when it has none. */
  val modelSettings: ModelSettings?

  val showInSettings: Boolean get() = true

  /** Whether the language is turned on and off with the language it is a dialect of. */
  val enableWithParent: Boolean get() = true

  /** The path of a file as the model sees it. */
  fun customizeFilePath(path: String): String = path

  companion object {
    private fun holders(): List<FullLineLanguageSupportHolder> = FullLineLanguageSupporterEP.EP_NAME.extensionList.mapNotNull { ep ->
      val language = Language.findLanguageByID(ep.language) ?: return@mapNotNull null
      FullLineLanguageSupportHolder(language, ep.instance)
    }

    /** The supporter of the language or, for a dialect, of the nearest language it is based on. */
    fun getHolder(language: Language): FullLineLanguageSupportHolder? {
      val all = holders()
      return generateSequence(language) { it.baseLanguage }.firstNotNullOfOrNull { lang -> all.firstOrNull { it.language == lang } }
    }

    fun getInstance(language: Language): FullLineLanguageSupporter? = getHolder(language)?.supporter

    /** The supporter whose language is shown under [displayName]. */
    fun getInstance(displayName: String): FullLineLanguageSupporter? =
      holders().firstOrNull { (it.supporter.languageSettings.customName ?: it.language.displayName) == displayName }?.supporter

    fun modelSettingsFor(language: Language): ModelSettings? = getInstance(language)?.modelSettings

    fun languageSettingsFor(language: Language): FullLineLanguageSettings? = getInstance(language)?.languageSettings

    /** The languages with their own supporter that are dialects of [language]. */
    fun listOfSubLanguages(language: Language): List<kotlin.Pair<Language, FullLineLanguageSupporter>> =
      holders().filter { it.language != language && it.language.baseLanguage == language }.map { it.language to it.supporter }

    fun all(): List<FullLineLanguageSupportHolder> = holders()
  }
}

data class FullLineLanguageSupportHolder(val language: Language, val supporter: FullLineLanguageSupporter)

/**
 * Registers a language's supporter: the language's id and the supporter's class, created once.
 */
class FullLineLanguageSupporterEP : LanguageExtensionPoint<FullLineLanguageSupporter>() {
  companion object {
    val EP_NAME: ExtensionPointName<FullLineLanguageSupporterEP> = ExtensionPointName.create("org.jetbrains.completion.full.line.languageSupporter")
  }
}
