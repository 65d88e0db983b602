/*
 * Collects the filtered wireTerminationRequested flow into TerminationRequestedHandler, and
 * returns normally once a TerminationRequested exception stops the collection.
 */
package com.jetbrains.thinclient.connection

internal suspend fun ThinClientConnectionFactory.waitForTerminationRequest() {
    try {
        TerminationRequestFilter(wireTerminationRequested)
            .collect(TerminationRequestedHandler)
    }
    catch (_: TerminationRequestedHandler.TerminationRequested) {
    }
}
