package com.jetbrains.thinclient.actions

import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import kotlinx.coroutines.CoroutineScope

// Suspends until the request finishes; its result is ignored.
internal class FrontendAsyncLongRequestListenerShowProgressClosure1x1(
    private val request: FrontendAsyncRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        request.await()
    }
}
