package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects every connection info update with a collector that is given the initial connection settings.
 * Never returns normally, since a [StateFlow] never completes.
 */
internal class ThinClientConnectionFactoryCompanionInstallConnectionAbortionHandlerClosure(
    private val connectionInfoFlow: StateFlow<ThinClientConnectionInfoProvider>,
    private val initialConnectionSettings: ThinClientConnectionInfoProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connectionInfoFlow.collect(
            ThinClientConnectionFactoryCompanionInstallConnectionAbortionHandlerClosure1x1(initialConnectionSettings))
    }
}
