package com.jetbrains.thinclient.link

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.LinkFlowType

import org.jetbrains.annotations.ApiStatus

/**
 * Interface for implementing a connection flow handler extension.
 */
@ApiStatus.Internal
interface LinkConnectionFlowHandler {


  /**
   * @return the internal extension name. It is matched against [LinkFlowType.stringId] to pick the flow type for metrics collection
   */
  fun getName(): String

  /**
   * @return true if this extension can be used, false otherwise.
   */
  fun isActive(): Boolean

  /**
   * @return new instance of the [LinkConnectionFlow] or null if this extension can not be used.
   */
  fun createFlow(url: ConnectionFlowArguments): LinkConnectionFlow?

  companion object {
    val EP: ExtensionPointName<LinkConnectionFlowHandler> =
      ExtensionPointName("")
  }
}

@ApiStatus.Internal
fun getRemDevLinkFlowType(): LinkFlowType? {
  return LinkConnectionFlowHandler.EP
    .findFirstSafe { it.isActive() }
    ?.getName()
    ?.let { name -> LinkFlowType.entries.firstOrNull { it.stringId == name } }
}
