package org.jetbrains.completion.full.line.language.supporters

import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKitBase
import com.intellij.openapi.fileTypes.PlainTextLanguage
import org.jetbrains.completion.full.line.language.ModelSettings

/**
 * Local completion of plain text files, with the common text model.
 */
class PlainTextFullLineLanguageSupporter : MLCompletionLanguageKitBase(), FullLineLanguageSupporter {
  override val languageSettings: FullLineLanguageSettings = FullLineLanguageSettings()

  override val modelSettings: ModelSettings = ModelSettings(PlainTextLanguage.INSTANCE, "text-common")
}
