// Host stand-in: which modal states let the frontend handle protocol messages.
package com.jetbrains.rdclient.protocol

/** Host stand-in: the stand-in's protocol handlers run on their own scheduler, so every modality is permitted. */
class IPermittedModalities private constructor() {
  @Volatile
  var pumpUnderCurrentModality: Boolean = false
    private set

  /** Lets the protocol's messages be handled while the current modal dialog is open. */
  fun allowPumpProtocolUnderCurrentModality() {
    pumpUnderCurrentModality = true
  }

  companion object {
    private val instance = IPermittedModalities()

    @JvmStatic
    fun getInstance(): IPermittedModalities = instance
  }
}
