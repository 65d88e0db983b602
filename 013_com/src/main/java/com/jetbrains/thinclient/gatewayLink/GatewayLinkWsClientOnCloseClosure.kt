/*
 * Suspend action that, when invoked, reports a close to the client's handler.
 */
package com.jetbrains.thinclient.gatewayLink

internal class GatewayLinkWsClientOnCloseClosure(
    private val client: GatewayLinkWsClient,
    private val remote: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The flag is inverted, so the handler gets true when the close was not remote.
        client.handler.onWsFailure(!remote)
    }
}
