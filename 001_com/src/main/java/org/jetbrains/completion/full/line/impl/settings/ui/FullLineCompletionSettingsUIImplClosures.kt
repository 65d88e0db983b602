package org.jetbrains.completion.full.line.impl.settings.ui

import com.intellij.lang.Language
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.layout.ComponentPredicate
import org.jetbrains.completion.full.line.impl.hardware.FullLineHardwareInfoService
import org.jetbrains.completion.full.line.impl.local.files.DownloadModelConsentPolicy
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsDownloadConsentManager
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsShipmentState

/** A language's check box can be used when this machine runs local models and the language has a model to use. */
internal class FullLineCompletionSettingsUIImplGetCheckboxAvailabilityPredicateClosure(private val language: Language) : ComponentPredicate() {
  override fun invoke(): Boolean =
    FullLineHardwareInfoService.getInstance().getCurrentCompatibilityState() != FullLineHardwareInfoService.CompatibilityState.INCOMPATIBLE &&
    LocalModelsShipmentState.getState(language) != LocalModelsShipmentState.UNAVAILABLE

  override fun addListener(listener: (Boolean) -> Unit) {}
}

/** The download policy of local models, as the consent manager keeps it. */
internal class FullLineCompletionSettingsUIImplDownloadConsentPolicyClosure2(
  private val manager: LocalModelsDownloadConsentManager,
) : MutableProperty<DownloadModelConsentPolicy> {
  override fun get(): DownloadModelConsentPolicy = manager.policy

  override fun set(value: DownloadModelConsentPolicy) {
    manager.policy = value
  }
}
