/*
 * Declares the contract that full-line completion settings UI implementations provide through the
 * extension point in the companion object: boolean state for availability, enablement and hardware
 * compatibility, Kotlin UI DSL extensions that add rows and panels, and per-display-name local kit
 * status with a download trigger.
 */
package com.intellij.ml.inline.completion.impl.configuration.ui

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.layout.ComponentPredicate
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface FullLineCompletionSettingsUI {
  val isFullLineAvailable: Boolean

  var isFullLineEnabled: Boolean

  val isHardwareIncompatible: Boolean

  fun Row.downloadConsentPolicy()

  fun Panel.displayCompatibilityWarning(): Panel
  fun Panel.displayLocalLanguagesListPanel(visibilityPredicate: ComponentPredicate, getProperty: (String) -> GraphProperty<Boolean>): Panel
  fun hasBlockedDescriptors(): Boolean
  fun getTableStatusText(displayName: String): String

  enum class LocalKitState { READY, DOWNLOADING, AVAILABLE_TO_DOWNLOAD, UNAVAILABLE, UNKNOWN }
  /**
   * Implementations that do not override this report UNKNOWN for every display name.
   */
  fun getLocalKitState(displayName: String): LocalKitState = LocalKitState.UNKNOWN
  fun triggerDownload(displayName: String, allDisplayNames: List<String>)

  fun getCheckboxAvailabilityPredicate(language: Language): ComponentPredicate

  companion object {
    /**
     * Implementations are looked up by this identifier.
     */
    val EP_NAME : ExtensionPointName<FullLineCompletionSettingsUI> = ExtensionPointName.create("com.intellij.ml.inline.completion.fullLineCompletionSettingUI")
  }
}
