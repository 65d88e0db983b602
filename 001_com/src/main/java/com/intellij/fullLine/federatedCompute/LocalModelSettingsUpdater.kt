/*
 * When federated compute is activated, sets the completion filter model of every registered
 * full-line language supporter to the Silent state and logs the new value for each language.
 */
package com.intellij.fullLine.federatedCompute

import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.openapi.diagnostic.Logger
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporterEP

internal class LocalModelSettingsUpdater : FederatedComputeActivationListener {
  override fun onEnable() {
    FullLineLanguageSupporterEP.EP_NAME.extensionList.forEach { ep ->
      val languageSettings = ep.instance.languageSettings
      // This overwrites whatever state was set before, and nothing in this class restores it.
      languageSettings.filterModelState = FilterModelState.Silent
      logger.info("Local completion filter model settings have changed for ${ep.language}: " +
                  "filterModelState = ${languageSettings.filterModelState}")
    }
  }

  companion object {
    private val logger: Logger = Logger.getInstance(FederatedComputeSettingsListener::class.java)
  }
}
