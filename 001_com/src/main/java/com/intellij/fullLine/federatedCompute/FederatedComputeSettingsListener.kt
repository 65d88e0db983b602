package com.intellij.fullLine.federatedCompute

import com.intellij.openapi.application.ApplicationManager

/**
 * Follows the setting of federated compute and tells the activation listeners when it is turned on.
 */
class FederatedComputeSettingsListener {
  fun settingChanged(enabled: Boolean) {
    if (enabled) ApplicationManager.getApplication().messageBus.syncPublisher(FederatedComputeActivationListener.TOPIC).onEnable()
  }
}
