/*
 * Runs each suspend action emitted into the flow, catching any exception it throws and logging it
 * through the GatewayLinkWsClient logger.
 */
package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.diagnostic.getOrLogException
import kotlinx.coroutines.flow.FlowCollector

internal object GatewayLinkWsClient1Collector : FlowCollector<suspend () -> Unit> {
    override suspend fun emit(action: suspend () -> Unit) {

        GatewayLinkWsClient.logger.runCatching {
            action()
        }.getOrLogException(GatewayLinkWsClient.logger)

    }
}
