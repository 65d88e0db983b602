package com.intellij.fullLine.federatedCompute

import com.intellij.util.messages.Topic

/**
 * Told when federated compute (training of local models on this machine) is turned on.
 */
interface FederatedComputeActivationListener {
  fun onEnable()

  companion object {
    @JvmField
    val TOPIC: Topic<FederatedComputeActivationListener> = Topic.create("federated compute activation", FederatedComputeActivationListener::class.java)
  }
}
