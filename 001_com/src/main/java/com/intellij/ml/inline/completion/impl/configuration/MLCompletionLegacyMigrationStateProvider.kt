package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.openapi.extensions.ExtensionPointName

/** Tells the settings migration what the legacy settings of other plug-ins held. */
interface MLCompletionLegacyMigrationStateProvider {
  fun isNextEditEnabled(): Boolean

  companion object {
    private val EP_NAME = ExtensionPointName.create<MLCompletionLegacyMigrationStateProvider>("com.intellij.ml.inline.completion.legacyMigrationStateProvider")

    /** Whether any plug-in had next-edit suggestions enabled in its legacy settings. */
    fun wasNextEditEnabled(): Boolean = EP_NAME.extensionList.any { it.isNextEditEnabled() }
  }
}
