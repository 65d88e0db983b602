package com.jetbrains.rdclient.protocol

/**
 * Host stand-in: the modal dialogs under which the frontend keeps processing the protocol's messages. The stand-in's
 * protocol holders process their messages at once, under any dialog, so there is nothing to permit.
 */
interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality() {}

  companion object {
    private val instance = object : IPermittedModalities {}

    fun getInstance(): IPermittedModalities = instance
  }
}
