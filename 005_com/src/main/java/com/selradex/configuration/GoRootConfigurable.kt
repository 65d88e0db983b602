/*
 * Builds the Go settings page as a dialog panel whose controls are bound straight to the shared
 * code-insight settings instance. Six checkboxes bind to boolean getter and setter pairs, and five
 * radio-button groups each bind to a property holding a ThreeState value. Through these bindings
 * the panel reads the current settings when it resets and writes the chosen values back on apply.
 */
package com.selradex.configuration

import com.selradex.codeInsight.GoCodeInsightSettings
import com.selradex.i18n.GoBundle
import com.intellij.openapi.options.DslConfigurableBase
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ThreeState

class GoRootConfigurable : DslConfigurableBase(), SearchableConfigurable {
    /**
     * Has no backing field, so each read calls getInstance(); the bound references in createPanel
     * capture the instance returned while the panel is being built.
     */
    private val settings: GoCodeInsightSettings get() = GoCodeInsightSettings.getInstance()

    /**
     * Identifier for this searchable configurable, kept apart from the display name shown to
     * users.
     */
    override fun getId(): String {
        return "go"
    }

    override fun getDisplayName(): String {
        return "Go"
    }

    override fun getHelpTopic(): String {
        return "Go_configuration"
    }

    /**
     * Each control is bound to a getter and setter pair, so no separate apply, reset or modified
     * logic is needed here.
     */
    override fun createPanel(): DialogPanel {
        return panel {
            // The first reference reads the checkbox state and the second stores it, for example
            // unticking this box passes false to setSuggestParametersNames.
            row { checkBox(GoBundle.message("go.settings.common.suggest.parameter.names.checkbox")).bindSelected(settings::isSuggestParametersNames, settings::setSuggestParametersNames) }
            row { checkBox(GoBundle.message("go.settings.common.show.auto.import.in.completion.popup.checkbox")).bindSelected(settings::isShowAutoImportVariantsInAutoPopup, settings::setShowAutoImportVariantsInAutoPopup) }
            // This row's setter is not the plain counterpart of its getter, so any change to this
            // binding must keep the two references pointing at the same setting.
            row { checkBox(GoBundle.message("go.settings.common.indent.on.enter.in.raw.strings.checkbox")).bindSelected(settings::isIndentOnEnterInRawStrings, settings::setIndentOnEnterInRawStringsAndSyncWithFrontback) }
            row { checkBox(GoBundle.message("go.settings.common.show.documentation.in.parameter.info.checkbox")).bindSelected(settings::isShowDocumentationInParameterPopup, settings::setShowDocumentationInParameterPopup) }
            row { checkBox(GoBundle.message("go.settings.common.detect.go.packages.from.clipboard.checkbox")).bindSelected(settings::isDetectGoPackageFromClipboard, settings::setDetectGoPackageFromClipboard) }
            row { checkBox(GoBundle.message("go.settings.common.ask.for.confirmation.in.playground.checkbox")).bindSelected(settings::isAskConfirmationForShareInPlayground, settings::setAskConfirmationForShareInPlayground) }

            // Shared label for the UNSURE choice in every group below, so each group's first
            // button maps to UNSURE.
            val textForShowOptions = GoBundle.message("go.settings.common.confirmation.show.options.option")
            // The radio values map to the bound property as UNSURE for the first button, YES to
            // rename the package and NO to leave it, and picking the second button stores
            // ThreeState.YES.
            buttonsGroup(GoBundle.message("go.settings.common.directory.rename.option")) {
                row { radioButton(textForShowOptions, value = ThreeState.UNSURE) }
                row { radioButton(GoBundle.message("go.settings.common.directory.rename.rename.package.option"), value = ThreeState.YES) }
                row { radioButton(GoBundle.message("go.settings.common.directory.rename.do.not.rename.package.option"), value = ThreeState.NO) }
            }.bind(settings::getRenamePackageOnDirectoryRenaming, settings::setRenamePackageOnDirectoryRenaming)

            // This group mirrors the one above in the other direction, with YES meaning the
            // directory is renamed along with the package.
            buttonsGroup(GoBundle.message("go.settings.common.package.rename.option")) {
                row { radioButton(textForShowOptions, value = ThreeState.UNSURE) }
                row { radioButton(GoBundle.message("go.settings.common.package.rename.rename.directory.option"), value = ThreeState.YES) }
                row { radioButton(GoBundle.message("go.settings.common.package.rename.do.not.rename.directory.option"), value = ThreeState.NO) }
            }.bind(settings::getRenameDirectoryOnPackageRenaming, settings::setRenameDirectoryOnPackageRenaming)

            buttonsGroup(GoBundle.message("go.settings.common.test.rename.option")) {
                row { radioButton(textForShowOptions, value = ThreeState.UNSURE) }
                row { radioButton(GoBundle.message("go.settings.common.test.rename.corresponding.file.option"), value = ThreeState.YES) }
                row { radioButton(GoBundle.message("go.settings.common.test.do.not.rename.corresponding.file.option"), value = ThreeState.NO) }
            }.bind(settings::getRenameCorrespondingTestOrProductionFile, settings::setRenameCorrespondingTestOrProductionFile)

            // Here YES converts pasted JSON and NO inserts it unchanged.
            buttonsGroup(GoBundle.message("go.settings.common.convert.json.on.paste.option")) {
                row { radioButton(textForShowOptions, value = ThreeState.UNSURE) }
                row { radioButton(GoBundle.message("go.settings.common.convert.json.on.paste.convert.option"), value = ThreeState.YES) }
                row { radioButton(GoBundle.message("go.settings.common.convert.json.on.paste.insert.as.is.option"), value = ThreeState.NO) }
            }.bind(settings::getConvertJsonOnPaste, settings::setConvertJsonOnPaste)

            // This group follows the same three-way pattern for tag renaming, stored through
            // setTagRenaming.
            buttonsGroup(GoBundle.message("go.settings.common.rename.tag.title")) {
                row { radioButton(textForShowOptions, value = ThreeState.UNSURE) }
                row { radioButton(GoBundle.message("go.settings.common.rename.tag.option"), value = ThreeState.YES) }
                row { radioButton(GoBundle.message("go.settings.common.rename.tag.do.not.rename.option"), value = ThreeState.NO) }
            }.bind(settings::getTagRenaming, settings::setTagRenaming)
        }
    }
}
