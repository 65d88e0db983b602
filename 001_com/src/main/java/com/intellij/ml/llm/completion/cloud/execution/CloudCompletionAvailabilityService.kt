/*
 * Keeps cloud completion's availability in step with the settings, using the availability logic of
 * its base class. When the service is created, it starts a coroutine in its scope that listens for
 * settings updates. If local mode is off and the service is marked unavailable, it records a
 * success so the service becomes available again.
 */
package com.intellij.ml.llm.completion.cloud.execution

import com.intellij.ml.inline.completion.execution.AvailabilityBaseService
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.llm.completion.impl.CloudCompletionAuthImpl
import com.intellij.ml.llm.completion.impl.CloudCompletionSettingsImpl
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.thisLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Service
internal class CloudCompletionAvailabilityService(cs: CoroutineScope) : AvailabilityBaseService(cs) {
  override val serviceName = "Cloud Completion"
  override val logger: MLCompletionLogger get() = LOG
  companion object {
    fun getInstance() = service<CloudCompletionAvailabilityService>()
    private val LOG = MLCompletionLogger(thisLogger())
  }

  init {
    cs.launch {
      makeAvailableWhenLocalModeDisabled()
    }
  }

  /**
   * Runs inside the coroutine launched from init, so each settings update is checked against the
   * current state at that moment.
   */
  private suspend fun makeAvailableWhenLocalModeDisabled() {
    CloudCompletionSettingsImpl.getSettingsUpdatedFlow().collect {
      // Only an unavailable state is reset, and only once local mode is off; updates in any other
      // state are ignored.
      if (!CloudCompletionAuthImpl.isLocalMode() && isUnavailable) {
        registerSuccess()
      }
    }
  }
}
