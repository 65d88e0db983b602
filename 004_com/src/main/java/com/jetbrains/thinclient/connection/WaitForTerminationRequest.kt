package com.jetbrains.thinclient.connection

internal suspend fun ThinClientConnectionFactory.waitForTerminationRequest() {
    TerminationRequestFilter(wireTerminationRequested)
        .collect(TerminationRequestedHandler)
}
