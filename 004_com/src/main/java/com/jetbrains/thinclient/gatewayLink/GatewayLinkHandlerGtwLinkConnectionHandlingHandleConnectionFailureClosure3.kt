package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.ui.ControllerConnectionNotifications
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a dialog indicating another controller has connected; its callback terminates the connection handling.
 */
internal class GatewayLinkHandlerGtwLinkConnectionHandlingHandleConnectionFailureClosure3(
  private val handling: GatewayLinkHandler.GtwLinkConnectionHandling,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ControllerConnectionNotifications.showOtherControllerConnectedDialog {
      handling.terminate()
    }
  }
}
