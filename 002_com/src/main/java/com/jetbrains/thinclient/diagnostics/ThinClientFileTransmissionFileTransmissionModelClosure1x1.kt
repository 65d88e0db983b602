/*
 * Reapplies registry settings to the file transmission model it was built with whenever a registry
 * value it listens to changes; the internal constructor limits creation to this module.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.jetbrains.rd.ide.model.FileTransmissionModel

class ThinClientFileTransmissionFileTransmissionModelClosure1x1 internal constructor(private val model: FileTransmissionModel) : RegistryValueListener {
  override fun afterValueChanged(value: RegistryValue) {
    ThinClientFileTransmission.setValuesFromRegistry(model)
  }
}
