// Host stand-in: who works in the IDE; the launcher has only the local user.
package com.intellij.codeWithMe

class ClientId private constructor(val value: String) {
  companion object {
    private val LOCAL = ClientId("Host")

    @JvmStatic
    val localId: ClientId get() = LOCAL

    @JvmStatic
    val currentOrNull: ClientId? get() = LOCAL

    @JvmStatic
    val current: ClientId get() = LOCAL

    @JvmStatic
    fun isLocal(id: ClientId?): Boolean = id == null || id === LOCAL

    /** Runs what follows as the client until the token is closed; with one client there is nothing to switch. */
    @JvmStatic
    fun withClientId(clientId: ClientId?): com.intellij.openapi.application.AccessToken = com.intellij.openapi.application.AccessToken.EMPTY_ACCESS_TOKEN

    @JvmStatic
    fun <T, R> decorateFunction(function: java.util.function.Function<T, R>): java.util.function.Function<T, R> = function
  }
}
