/*
 * Calling an instance passes the fixed coroutine request constant, its stored session and its
 * client request to ClientLauncher.shutdown.
 */
package com.jetbrains.thinclient.session

import kotlinx.coroutines.CoroutineScope

internal class ShutdownCoroutine(
    private val session: ConnectionContext,
    private val client: LaunchRequest,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ClientLauncher.shutdown(LaunchRequest.COROUTINE_LAUNCH_REQUEST, session, client)
    }
}
