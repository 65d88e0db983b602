/*
 * Stores each incoming result, then returns whatever the launcher's connect yields for a null
 * argument.
 */
package com.jetbrains.thinclient.session

internal class SuspendCallContinuation(
    private val launcher: ProtocolLauncher,
) {
    private var result: Any? = null

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        return launcher.connect(null)
    }
}
