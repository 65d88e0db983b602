/*
 * Answers an auth request by fetching auth data for the request's provider from the session's
 * GenericAuthService, then advancing the listener's flow counter when no FlowGuard is active.
 */
package com.jetbrains.thinclient.auth

import com.intellij.auth.GenericAuthService
import com.intellij.ide.guard.FlowGuard
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rd.util.lifetime.Lifetime

internal class FrontendGenericAuthListenerExtensionCreatedClosure(private val session: ClientAppSession) : suspend (Lifetime, AuthModelRequest) -> AuthModelResponse {

    override suspend fun invoke(p: Lifetime, request: AuthModelRequest): AuthModelResponse {
        // The counter is read before fetching, so a read of 4 stores 5 even if the counter changed
        // meanwhile.
        var i = FrontendGenericAuthListener.flowCounter()

        // The cast throws ClassCastException if the session is not a ClientSession.
        val response = AuthModelResponse(GenericAuthService.getInstance(session as ClientSession).getAuthData(request.providerId, request.request))
        // Advance the shared flow counter when no guard state is present
        if (FlowGuard.current() == null) {
            i++
            FrontendGenericAuthListener.setFlowCounter(i)
        }
        return response
    }
}
