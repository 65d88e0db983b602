/*
 * Implements the per-language on/off switch for full-line completion by reading and writing the
 * enabled flag stored in FullLineSettings. Each public override resolves its descriptor to a
 * language through languageByFullLineSupporter and passes it to a private helper, answering false
 * when that yields null. Enabling depends on the language's local model shipment state, but
 * disabling does not. A change to a parent language is copied to any sub-language marked to follow
 * it.
 */
package org.jetbrains.completion.full.line.impl.settings

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.configuration.LanguageKitDescriptor
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettingLanguageToggler
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsShipmentState
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.settings.FullLineSettings

@ApiStatus.Internal
object FullLineLanguageToggler : MLCompletionSettingLanguageToggler.FullLine {
    /**
     * Returns the stored flag only, not whether a model is usable; canEnable answers that.
     */
    override fun isEnabled(descriptor: LanguageKitDescriptor): Boolean {
        return descriptor.languageByFullLineSupporter { return@languageByFullLineSupporter isEnabledForLanguage(it) }
            ?: false
    }

    /**
     * False means either no language was resolved or enabling was refused; true means the flag was
     * written.
     */
    override fun setEnabled(descriptor: LanguageKitDescriptor, enabled: Boolean): Boolean {
        return descriptor.languageByFullLineSupporter { return@languageByFullLineSupporter setEnabledForLanguage(it, enabled) }
            ?: false
    }

    override fun canEnable(descriptor: LanguageKitDescriptor): Boolean {
        return descriptor.languageByFullLineSupporter { return@languageByFullLineSupporter canEnableForLanguage(it) }
            ?: false
    }

    private fun isEnabledForLanguage(language: Language): Boolean {
        val settings = FullLineSettings.getInstance()
        return settings.getLangState(language).enabled
    }

    /**
     * Only enabling is checked, so enabled=false is always written and a language can be turned
     * off even without a model.
     */
    private fun setEnabledForLanguage(language: Language, enabled: Boolean): Boolean {
        if (enabled && !canEnableForLanguage(language)) {
            return false
        }
        val settings = FullLineSettings.getInstance()
        settings.getLangState(language).enabled = enabled

        // Sub-languages that follow their parent get the same state
        FullLineLanguageSupporter.listOfSubLanguages(language)
            .asSequence()
            .filter { it.second.enableWithParent }
            .forEach { settings.getLangState(it.first).enabled = enabled }

        return true
    }

    /**
     * True only while the local model is bundled, downloaded or still downloading; any other state
     * refuses enabling.
     */
    private fun canEnableForLanguage(language: Language): Boolean {
        val localModelsState = LocalModelsShipmentState.getState(language)
        return localModelsState == LocalModelsShipmentState.BUNDLED ||
               localModelsState == LocalModelsShipmentState.DOWNLOADED ||
               localModelsState == LocalModelsShipmentState.DOWNLOADING
    }
}
