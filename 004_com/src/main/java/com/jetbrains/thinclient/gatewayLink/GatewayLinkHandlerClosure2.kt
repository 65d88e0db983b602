package com.jetbrains.thinclient.gatewayLink

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the handler's connection tracker loop in the given scope.
 */
internal class GatewayLinkHandlerClosure2(
  private val handler: GatewayLinkHandler,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    handler.linkConnectionLoop.runConnectionTrackerLoop(scope)
  }
}
