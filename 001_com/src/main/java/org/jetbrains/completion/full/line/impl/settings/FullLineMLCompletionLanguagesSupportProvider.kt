/*
 * Supplies the full-line completion settings page with its language list, its toggler and display
 * names. provideLanguages keeps a language only if it has a supporter with model settings that is
 * shown in settings, or on any nightly build. sortDisplayedLanguages then orders those languages
 * and turns them into descriptors that carry only the display name. All toggling goes through the
 * shared FullLineLanguageToggler object.
 */
package org.jetbrains.completion.full.line.impl.settings

import com.intellij.lang.IdeLanguageCustomization
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.NightlySupport
import com.intellij.ml.inline.completion.impl.configuration.LanguageKitDescriptor
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionLanguagesSupportProvider
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettingLanguageToggler
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.completion.full.line.LocalModelDescriptor
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsShipmentState
import org.jetbrains.completion.full.line.language.localModelDescriptor
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.settings.FullLineSettings

@ApiStatus.Internal
class FullLineMLCompletionLanguagesSupportProvider : MLCompletionLanguagesSupportProvider.FullLine {
    override fun provideLanguages(): List<LanguageKitDescriptor> {
        return FullLineSettings
            .getAvailableLanguagesWithModel()
            .filter { lang ->
                FullLineLanguageSupporter.getInstance(lang)?.let {
                    (NightlySupport.isNightly() || it.showInSettings) && it.modelSettings != null
                } ?: false
            }
            .sortDisplayedLanguages()
    }

    override fun provideToggler(): MLCompletionSettingLanguageToggler {
        return FullLineLanguageToggler
    }

    /**
     * Prefers the supporter's custom name, and falls back to the platform display name when the
     * supporter, its language settings or the custom name is missing.
     */
    override fun displayName(language: Language): String {
        return FullLineLanguageSupporter.getInstance(language)?.languageSettings?.customName ?: language.displayName
    }

    /**
     * Sorts bundled models first, then by position among the IDE's primary languages, then by
     * language id. groupBy keeps its keys in first-seen order, so each model group lands where its
     * first member sorted. Languages without a local model descriptor share the null key and form
     * one group. For example, the sorted list [A(d1), B(none), C(d1)] yields A, C, B.
     */
    private fun List<Language>.sortDisplayedLanguages(): List<LanguageKitDescriptor> {
        data class LangInfo(
            val language: Language,
            val descriptor: LocalModelDescriptor?,
            val preferredIdx: Int,
            val bundled: Boolean,
        )

        val primaryLangs = IdeLanguageCustomization.getInstance().getPrimaryIdeLanguages()
        // Languages missing from the primary list get Int.MAX_VALUE, so they sort after every
        // listed one.
        val infos = map { lang ->
            LangInfo(
                language = lang,
                descriptor = FullLineLanguageSupporter.modelSettingsFor(lang)?.localModelDescriptor,
                preferredIdx = primaryLangs.indexOf(lang).let { if (it == -1) Int.MAX_VALUE else it },
                bundled = LocalModelsShipmentState.getState(lang) == LocalModelsShipmentState.BUNDLED,
            )
        }

        // Languages sharing a model are kept together, in order of the group's first member
        return infos
            .sortedWith(
                compareByDescending<LangInfo> { it.bundled }
                    .thenBy { it.preferredIdx }
                    .thenBy { it.language.id },
            )
            .groupBy { it.descriptor }
            .values
            .flatten()
            .map { LanguageKitDescriptor(displayName(it.language)) }
    }
}
