package org.jetbrains.completion.full.line.impl.actions

import org.jetbrains.completion.full.line.impl.local.files.LocalModelsFilesService
import org.jetbrains.completion.full.line.language.localModelDescriptor
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.settings.FullLineSettings

/**
 * Looks again for the local models of the languages that local completion is on for.
 */
internal fun refreshImportantLocalModelsOnStartup() {
  val settings = FullLineSettings.getInstance()
  for (language in FullLineSettings.getAvailableLanguagesWithModel()) {
    if (!settings.getLangState(language).enabled) continue
    val descriptor = FullLineLanguageSupporter.modelSettingsFor(language)?.localModelDescriptor ?: continue
    LocalModelsFilesService.getInstance().refreshAsyncFor(descriptor)
  }
}
