/*
 * Starts the client by handing the standard launch request, the connection ext model and the
 * connection context to ClientLauncher.launch.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

class ExtModelInitializer internal constructor(
    private val model: CodeWithMeConnectionExtModel,
    private val connection: ConnectionContext,
) {
    fun initialize() {
        ClientLauncher.launch(LaunchRequest.standard, model, connection)
    }
}
