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
  }
}
