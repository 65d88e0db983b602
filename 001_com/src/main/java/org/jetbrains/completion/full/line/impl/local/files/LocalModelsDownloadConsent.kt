package org.jetbrains.completion.full.line.impl.local.files

import com.intellij.lang.Language
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.util.concurrent.ConcurrentHashMap

/** When local models may be downloaded. */
enum class DownloadModelConsentPolicy(val displayName: String, val description: String) {
  ALWAYS("Automatically", "Download the models of enabled languages without asking"),
  ASK("Ask", "Ask before a model is downloaded"),
  NEVER("Never", "Do not download models"),
}

/**
 * Which languages the user allowed to download a local model for, and the policy for the others.
 */
@Service(Service.Level.APP)
class LocalModelsDownloadConsentManager {
  private val granted = ConcurrentHashMap.newKeySet<String>()

  var policy: DownloadModelConsentPolicy = DownloadModelConsentPolicy.ASK

  fun isConsentGranted(language: Language): Boolean =
    policy == DownloadModelConsentPolicy.ALWAYS || (policy != DownloadModelConsentPolicy.NEVER && language.id in granted)

  /** Grants the consent for [language] and then runs [action]. */
  fun withGrantingConsent(language: Language, action: () -> Unit) {
    granted += language.id
    action()
  }

  companion object {
    fun getInstance(): LocalModelsDownloadConsentManager = service()
  }
}
