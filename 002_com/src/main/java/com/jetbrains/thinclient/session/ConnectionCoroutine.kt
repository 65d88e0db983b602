package com.jetbrains.thinclient.session

import kotlinx.coroutines.CoroutineScope

/**
 * Passes the session, the timeout and the persistent flag to [ClientLauncher.launch].
 *
 * @param session connection context
 */
internal class ConnectionCoroutine(
    private val session: ConnectionContext,
    private val timeout: Long,
    private val persistent: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ClientLauncher.launch(LaunchRequest.COROUTINE_LAUNCH_REQUEST, session, timeout, persistent)
    }
}
