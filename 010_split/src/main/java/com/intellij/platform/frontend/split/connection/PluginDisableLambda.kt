/*
 * Disables one plugin through the thin-client plugin sync helper over a given RD protocol,
 * packaged as a suspend callable with a Boolean result.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.thinclient.pluginsSync.ThinClientPluginSyncProtocolHelper
import kotlinx.coroutines.CoroutineScope

internal class PluginDisableLambda(
  private val protocol: IProtocol,
  private val pluginId: PluginId,
) {
  suspend operator fun invoke(scope: CoroutineScope): Boolean {
    val logger = LOG
    // A failure is logged rather than thrown, and its null becomes false, so both paths give
    // false.
    return runCatching {
      ThinClientPluginSyncProtocolHelper.disablePlugin(protocol, pluginId.idString)
      false
    }.getOrLogException(logger) ?: false
  }
}
