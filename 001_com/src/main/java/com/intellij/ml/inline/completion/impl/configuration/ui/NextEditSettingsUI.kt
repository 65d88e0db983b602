/*
 * Defines the contract for a next-edit settings section: a read-only flag with a separate setter,
 * a Panel DSL extension that builds the section from predicates and a navigation callback passed
 * in by the caller, and a predicate factory, both of which take the caller's CoroutineScope.
 */
package com.intellij.ml.inline.completion.impl.configuration.ui

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.layout.ComponentPredicate
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface NextEditSettingsUI {

  val isFeatureEnabled: Boolean
  fun setNextEditEnabled(enabled: Boolean)

  fun Panel.displayNextEditSettingsPanel(
    scope: CoroutineScope,
    isModeSuitableForNes: ComponentPredicate,
    isEditorModelConfigured: ComponentPredicate,
    navigateToThirdPartyConfigurable: (JComponent) -> Unit
  ): Panel

  fun isNesEligiblePredicate(scope: CoroutineScope): ComponentPredicate

  companion object {
    val EP_NAME: ExtensionPointName<NextEditSettingsUI> = ExtensionPointName.create("com.intellij.ml.inline.completion.nextEditSettingUI")
  }
}
