package com.intellij.llmInstaller.ui.hub

import com.intellij.llmInstaller.AILicenseState
import com.intellij.llmInstaller.isChinaRegion
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * What the hub tells a user without the AI Assistant: whether the free tier can be activated, which is so outside
 * China while the IDE's licence does not turn AI off.
 */
@Service(Service.Level.APP)
class AIHubNotInstalledManager(private val cs: CoroutineScope) {
  private val available = MutableStateFlow(false)

  val aifActivationAvailable: StateFlow<Boolean> = available.asStateFlow()

  fun update() {
    cs.launch {
      available.value = !isChinaRegion && AILicenseState.value != com.intellij.llmInstaller.api.AILicenseState.AI_DISABLED
    }
  }

  companion object {
    fun getInstance(): AIHubNotInstalledManager = service()
  }
}
