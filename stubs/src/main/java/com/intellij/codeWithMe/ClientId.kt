package com.intellij.codeWithMe

/** Host stand-in: the client a request comes from; the stand-in has only the local one. */
class ClientId private constructor(val value: String) {
  override fun toString(): String = value

  companion object {
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val currentOrNull: ClientId? get() = localId

    @JvmStatic
    val current: ClientId get() = localId
  }
}
