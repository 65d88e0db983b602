package com.intellij.auth

import com.intellij.openapi.client.ClientSession
import java.util.concurrent.ConcurrentHashMap

/**
 * Host stand-in: gives a client's authentication data for a provider. The host's sign-in providers are not here:
 * a provider answers only what was registered for it; an unknown provider gives nothing.
 */
class GenericAuthService {
  private val providers = ConcurrentHashMap<String, (String) -> String?>()

  fun registerProvider(providerId: String, provider: (String) -> String?) {
    providers[providerId] = provider
  }

  fun getAuthData(providerId: String, request: String): String? = providers[providerId]?.invoke(request)

  companion object {
    private val instances = ConcurrentHashMap<Any, GenericAuthService>()

    @JvmStatic
    fun getInstance(session: ClientSession): GenericAuthService = instances.computeIfAbsent(session.clientId) { GenericAuthService() }
  }
}
