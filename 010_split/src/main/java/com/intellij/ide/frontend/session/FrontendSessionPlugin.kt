package com.intellij.ide.frontend.session

import com.intellij.openapi.extensions.PluginId
import com.intellij.util.Producer
import java.util.Date

/** A plug-in of the host that a front-end session must license; whether the host has it enabled is asked on demand. */
class FrontendSessionPlugin private constructor(
  val name: String,
  val id: PluginId,
  val productCode: String?,
  val releaseDate: Date?,
  val releaseVersion: Int,
  val optional: Boolean,
  private val enabled: Producer<Boolean>,
) {
  val isEnabled: Boolean get() = enabled.produce()

  companion object {
    @JvmStatic
    fun create(name: String, id: PluginId, productCode: String?, releaseDate: Date?, releaseVersion: Int, optional: Boolean,
               enabled: Producer<Boolean>): FrontendSessionPlugin =
      FrontendSessionPlugin(name, id, productCode, releaseDate, releaseVersion, optional, enabled)
  }
}
