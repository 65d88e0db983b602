package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.ui.ControllerConnectionNotifications
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a dialog with a user-visible remote controller error message; its callback terminates the connection handling.
 */
internal class GatewayLinkHandlerGtwLinkConnectionHandlingHandleConnectionFailureClosure4(
  private val e: Throwable,
  private val handling: GatewayLinkHandler.GtwLinkConnectionHandling,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ControllerConnectionNotifications.showRemoteDevErrorDialog(
      userVisibleMessage = (e as UnableToConnectException).userVisibleMessage,
    ) {
      handling.terminate()
    }
  }
}
