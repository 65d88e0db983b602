// Host stand-in (remote session platform): what identifies a session a client connected to.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable
import java.net.URI

@Serializable
data class ClientFingerprint(val uri: String, val hostName: String) {
  companion object {
    @JvmStatic
    fun from(uri: URI, hostName: String): ClientFingerprint = ClientFingerprint(uri.toString(), hostName)
  }
}
