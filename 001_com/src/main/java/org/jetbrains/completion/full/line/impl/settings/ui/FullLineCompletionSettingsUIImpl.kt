/*
 * Builds the settings UI for full-line completion on locally run models. It shows one checkbox per
 * supported language and maps each language's model shipment state to a kit state and a status
 * text. It also starts model downloads and reports availability, enablement and
 * hardware-compatibility flags. The panel's languages come from FullLineSettings, are filtered
 * through their language supporters, then ordered by sortDisplayedLanguages. Methods keyed by
 * display name resolve it through FullLineLanguageSupporter to a language, then ask
 * LocalModelsShipmentState about that language.
 */
package org.jetbrains.completion.full.line.impl.settings.ui

import com.intellij.lang.IdeLanguageCustomization
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.NightlySupport
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.comboBox
import com.intellij.ui.dsl.builder.toNullableProperty
import com.intellij.ui.dsl.listCellRenderer.listCellRenderer
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.PlatformUtils
import org.jetbrains.completion.full.line.FullLinePluginInfo
import org.jetbrains.completion.full.line.LocalModelDescriptor
import org.jetbrains.completion.full.line.impl.hardware.FullLineHardwareInfoService
import org.jetbrains.completion.full.line.impl.local.LocalGeneratorsCache
import org.jetbrains.completion.full.line.impl.local.files.DownloadModelConsentPolicy
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsDownloadConsentManager
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsFilesService
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsShipmentState
import org.jetbrains.completion.full.line.impl.settings.FullLineBundle
import org.jetbrains.completion.full.line.impl.settings.ui.components.enableForDescriptor
import org.jetbrains.completion.full.line.impl.settings.ui.components.languageCheckBox
import org.jetbrains.completion.full.line.language.getLocalModelDescriptor
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.settings.FullLineSettings

class FullLineCompletionSettingsUIImpl : FullLineCompletionSettingsUI {
    companion object {
        /**
         * Used by notAvailable and handed to every language checkbox.
         */
        private val LOG = Logger.getInstance(FullLineCompletionSettingsUIImpl::class.java)
    }

    /**
     * visibilityPredicate controls every row this panel adds, including the not-available row;
     * getProperty is only forwarded to languageCheckBox.
     */
    override fun Panel.displayLocalLanguagesListPanel(
        visibilityPredicate: ComponentPredicate,
        getProperty: (String) -> GraphProperty<Boolean>,
    ) = panel {
        // Languages without a supporter holder are dropped. Outside nightly builds, supporters
        // with showInSettings off are hidden. Supporters without modelSettings are dropped in
        // every build.
        val supporters = FullLineSettings.getAvailableLanguagesWithModel()
            .mapNotNull { FullLineLanguageSupporter.getHolder(it) }
            .filter { (_, supporter) ->
                if (!NightlySupport.isNightly() && !supporter.showInSettings) return@filter false
                if (supporter.modelSettings == null) return@filter false

                true
            }

        var visibleLanguages = supporters.map { (language, _) -> language }
        visibleLanguages = sortDisplayedLanguages(visibleLanguages)

        // With no visible language, only a comment row is added, and no onApply handler is
        // registered.
        if (visibleLanguages.isEmpty()) {
            notAvailable("No supported languages installed").visibleIf(visibilityPredicate)
            return@panel
        }

        val settings = FullLineSettings.getInstance()
        for (language in visibleLanguages) {
            row {
                // The checkbox label is the supporter's custom name, falling back to the
                // language's displayName when there is no supporter or custom name.
                languageCheckBox(
                    settings,
                    language,
                    visibleLanguages,
                    visibilityPredicate,
                    LOG, getProperty
                ) { FullLineLanguageSupporter.getInstance(it)?.languageSettings?.customName ?: language.displayName }
            }.visibleIf(visibilityPredicate)
        }

        // On apply, every cached local generator is shut down, whichever checkboxes changed.
        onApply {
            LocalGeneratorsCache.getInstance().shutdownAll()
        }
    }

    private fun Panel.notAvailable(logCause: String?) = row {
        // A cause of "X" logs "Settings are not available, cause: X."; a null cause logs the
        // message with no suffix.
        LOG.info("Settings are not available${logCause?.let { ", cause: $logCause." } ?: ""}")
        comment(FullLineBundle.message("full.line.settings.not.available"))
    }

    /**
     * Ranks bundled languages first, then by position in the IDE's primary languages, then by
     * display name. Grouping by descriptor then pulls same-model languages together. Each group
     * sits where its best-ranked member stood, because groupBy keeps keys in first-seen order and
     * keeps the order inside each group. Example: sorted [A(d1), B(d2), C(d1)] becomes [A, C, B].
     * All languages with a null descriptor form one group.
     */
    private fun sortDisplayedLanguages(languages: List<Language>): List<Language> {
        data class LangInfo(
            val language: Language,
            val descriptor: LocalModelDescriptor?,
            val preference: Int,
            val isInstalledLocally: Boolean,
        )

        val primaryLangs = IdeLanguageCustomization.getInstance().primaryIdeLanguages
        return languages.map {
            val supporter = FullLineLanguageSupporter.modelSettingsFor(it)

            LangInfo(
                it,
                supporter?.let { it1 -> getLocalModelDescriptor(it1) },
                primaryLangs.indexOf(it).let { idx -> if (idx == -1) Int.MAX_VALUE else idx },
                LocalModelsShipmentState.getState(it) == LocalModelsShipmentState.BUNDLED
            )
        }
            .sortedWith(
                compareByDescending<LangInfo> { it.isInstalledLocally }
                    .thenBy { it.preference }
                    .thenBy { it.language.displayName }
            )
            // keep languages sharing the same model descriptor next to each other
            .groupBy { it.descriptor }
            .flatMap { it.value }
            .map { it.language }
    }

    override fun getCheckboxAvailabilityPredicate(language: Language): ComponentPredicate =
        FullLineCompletionSettingsUIImplGetCheckboxAvailabilityPredicateClosure(language)

    /**
     * A display name with no supporter or no modelSettings gives UNKNOWN. BUNDLED and DOWNLOADED
     * both count as READY.
     */
    override fun getLocalKitState(displayName: String): FullLineCompletionSettingsUI.LocalKitState {
        val lang = FullLineLanguageSupporter.getInstance(displayName)?.modelSettings?.language
            ?: return FullLineCompletionSettingsUI.LocalKitState.UNKNOWN
        return when (LocalModelsShipmentState.getState(lang)) {
            LocalModelsShipmentState.BUNDLED,
            LocalModelsShipmentState.DOWNLOADED -> FullLineCompletionSettingsUI.LocalKitState.READY
            LocalModelsShipmentState.DOWNLOADING -> FullLineCompletionSettingsUI.LocalKitState.DOWNLOADING
            LocalModelsShipmentState.AVAILABLE_TO_DOWNLOAD -> FullLineCompletionSettingsUI.LocalKitState.AVAILABLE_TO_DOWNLOAD
            LocalModelsShipmentState.UNAVAILABLE -> FullLineCompletionSettingsUI.LocalKitState.UNAVAILABLE
            else -> FullLineCompletionSettingsUI.LocalKitState.UNKNOWN
        }
    }

    /**
     * Only DOWNLOADING and AVAILABLE_TO_DOWNLOAD produce text. Every other state, and an
     * unresolved display name, give an empty string.
     */
    override fun getTableStatusText(displayName: String): String {
        val lang = FullLineLanguageSupporter.getInstance(displayName)?.modelSettings?.language ?: return ""
        return when (LocalModelsShipmentState.getState(lang)) {
            LocalModelsShipmentState.DOWNLOADING ->
                FullLineBundle.message("full.line.settings.language.downloading.comment")
            LocalModelsShipmentState.AVAILABLE_TO_DOWNLOAD ->
                FullLineBundle.message("full.line.settings.language.download.button")
            else -> ""
        }
    }

    /**
     * Does nothing unless the supporter, its language and its local model descriptor all resolve.
     * Display names in allDisplayNames that do not resolve are skipped.
     */
    override fun triggerDownload(displayName: String, allDisplayNames: List<String>) {
        val supporter = FullLineLanguageSupporter.getInstance(displayName) ?: return
        val lang = supporter.modelSettings?.language ?: return
        val localModelDescriptor = supporter.modelSettings
            ?.let { getLocalModelDescriptor(it) } ?: return
        val visibleLanguages = allDisplayNames.mapNotNull {
            FullLineLanguageSupporter.getInstance(it)?.modelSettings?.language
        }
        // The shipment state is marked as downloading first, then checkboxes for the descriptor's
        // visible languages are enabled, and only then is the refresh requested.
        LocalModelsShipmentState.downloadingStarted(lang)
        enableForDescriptor(
            FullLineSettings.getInstance(),
            localModelDescriptor,
            visibleLanguages
        )
        // The async refresh of the descriptor's files runs inside withGrantingConsent for this
        // language.
        LocalModelsDownloadConsentManager.getInstance().withGrantingConsent(lang) {
            LocalModelsFilesService.getInstance().refreshAsyncFor(localModelDescriptor)
        }
    }

    /**
     * True only on a commercial edition when not in the unsupported remote-development mode.
     */
    override val isFullLineAvailable: Boolean
        get() = PlatformUtils.isCommercialEdition() && !FullLinePluginInfo.isInUnsupportedRemoteDevelopmentMode

    /**
     * Reads FullLineSettings but writes MLCompletionSettings. A failed read reports false; a
     * failed write is swallowed, so a later read need not reflect the value just set.
     */
    override var isFullLineEnabled: Boolean
        get() = try { FullLineSettings.getInstance().isEnabled } catch (_: Throwable) { false }
        set(enabled) {
            try { MLCompletionSettings.getInstance().isCompletionEnabled = enabled } catch (_: Throwable) {}
        }

    override fun Row.downloadConsentPolicy() {
        label(FullLineBundle.message("full.line.settings.download.policy.label"))

        // Lists every consent policy entry, showing its displayName as text and its description as
        // tooltip. The selection is bound through the consent manager.
        comboBox(
            DownloadModelConsentPolicy.entries,
            listCellRenderer("") {
                toolTipText = value.description
                text(value.displayName)
            },
        ).bindItem(FullLineCompletionSettingsUIImplDownloadConsentPolicyClosure2(LocalModelsDownloadConsentManager.getInstance()).toNullableProperty())
    }

    /**
     * Adds at most one warning row. Hardware incompatibility takes precedence over blocked
     * descriptors; with neither, the panel stays empty.
     */
    override fun Panel.displayCompatibilityWarning() = panel {
        if (FullLineHardwareInfoService.getInstance().getCurrentCompatibilityState() == FullLineHardwareInfoService.CompatibilityState.INCOMPATIBLE) {
            row {
                text("${FullLineBundle.message("full.line.settings.header.warning.icon")}&nbsp;${FullLineBundle.message("full.line.settings.header.comment.avx2.unsupported")}")
            }
        } else if (LocalGeneratorsCache.getInstance().hasBlockedDescriptors()) {
            row {
                text("${FullLineBundle.message("full.line.settings.header.warning.icon")}&nbsp;${FullLineBundle.message("full.line.settings.header.comment.launch.errors")}")
            }
        }
    }

    /**
     * Same check as the first branch of displayCompatibilityWarning.
     */
    override val isHardwareIncompatible: Boolean
        get() = FullLineHardwareInfoService.getInstance().getCurrentCompatibilityState() == FullLineHardwareInfoService.CompatibilityState.INCOMPATIBLE

    override fun hasBlockedDescriptors(): Boolean =
        LocalGeneratorsCache.getInstance().hasBlockedDescriptors()
}
