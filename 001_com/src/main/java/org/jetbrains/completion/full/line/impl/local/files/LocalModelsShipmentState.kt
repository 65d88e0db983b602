package org.jetbrains.completion.full.line.impl.local.files

import com.intellij.lang.Language
import org.jetbrains.completion.full.line.language.localModelDescriptor
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import java.util.concurrent.ConcurrentHashMap

/**
 * Where a language's local model is: shipped with the IDE, downloaded into the models folder, being downloaded,
 * available for download, or not available at all.
 */
enum class LocalModelsShipmentState {
  BUNDLED, DOWNLOADED, DOWNLOADING, AVAILABLE_TO_DOWNLOAD, UNAVAILABLE;

  companion object {
    private val downloading = ConcurrentHashMap.newKeySet<Language>()

    fun getState(language: Language): LocalModelsShipmentState {
      val descriptor = FullLineLanguageSupporter.modelSettingsFor(language)?.localModelDescriptor ?: return UNAVAILABLE
      if (LocalModelsFilesService.getInstance().tryGetNow(descriptor) != null) {
        downloading.remove(language)
        return DOWNLOADED
      }
      return if (language in downloading) DOWNLOADING else UNAVAILABLE
    }

    fun downloadingStarted(language: Language) {
      downloading += language
    }

    internal fun downloadingFinished(language: Language) {
      downloading -= language
    }
  }
}
