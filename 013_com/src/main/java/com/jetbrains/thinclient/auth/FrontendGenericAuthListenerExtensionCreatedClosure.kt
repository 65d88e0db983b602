/*
 * Acts as a suspend function that answers an auth model request by asking the session's generic
 * auth service for the provider's data and wrapping that data in a response.
 */
package com.jetbrains.thinclient.auth

import com.intellij.auth.GenericAuthService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rd.util.lifetime.Lifetime

internal class FrontendGenericAuthListenerExtensionCreatedClosure(
    private val clientSession: ClientAppSession
) : suspend (Lifetime, AuthModelRequest) -> AuthModelResponse {
    override suspend fun invoke(lt: Lifetime, request: AuthModelRequest): AuthModelResponse {
        val session = clientSession as ClientSession
        val genericAuthService = GenericAuthService.getInstance(session)
        // The cast throws when the returned data is null or not a String, so the caller gets an
        // exception rather than a response.
        return AuthModelResponse(genericAuthService.getAuthData(request.providerId, request.request) as String)
    }
}
