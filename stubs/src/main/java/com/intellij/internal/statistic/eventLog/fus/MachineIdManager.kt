package com.intellij.internal.statistic.eventLog.fus

import java.net.InetAddress
import java.security.MessageDigest
import java.util.Base64

/** Host stand-in: an anonymous id of this machine for a given purpose: a digest of the host and user names with the purpose. */
object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val host = runCatching { InetAddress.getLocalHost().hostName }.getOrNull() ?: return null
    val digest = MessageDigest.getInstance("SHA-256").digest("$host/${System.getProperty("user.name")}/$purpose".toByteArray())
    return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
  }
}
