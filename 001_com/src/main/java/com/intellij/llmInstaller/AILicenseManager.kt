package com.intellij.llmInstaller

import com.intellij.llmInstaller.api.AILicenseState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

private fun aiLicenseStateOf(aiEnabled: Boolean?): AILicenseState = when (aiEnabled) {
  null -> com.intellij.llmInstaller.api.AILicenseState.UNKNOWN
  true -> com.intellij.llmInstaller.api.AILicenseState.AI_ENABLED
  false -> com.intellij.llmInstaller.api.AILicenseState.AI_DISABLED
}

/** Follows the IDE's licence and tells whether it allows AI features. */
@Service(Service.Level.APP)
class AILicenseManager(cs: CoroutineScope) {
  val licenseState: StateFlow<AILicenseState> = licensingFacadeStateIn(cs)
    .map { aiLicenseStateOf(it.toAiEnabled()) }
    .stateIn(cs, SharingStarted.Eagerly, aiLicenseStateOf(com.intellij.ui.LicensingFacade.getInstance().toAiEnabled()))

  companion object {
    fun getInstance(): AILicenseManager = service()
  }
}
