/*
 * Builds the host text for known_hosts entries. formatHostPattern lowercases the host and adds the
 * port, and hashHostName replaces a host with a salted HMAC-SHA1 form "|1|salt|hash".
 */
@file:JvmName("OpenSshLikeHostKeyVerifierImplKt")

package com.intellij.ssh

import com.intellij.util.Base64
import net.schmizz.sshj.common.SecurityUtils
import org.jetbrains.annotations.VisibleForTesting
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

// known_hosts notation: a bare host name for port 22, "[host]:port" otherwise
internal fun formatHostPattern(hostname: String, port: Int): String {
  // The host is lowercased with the default locale. For example, "Example.com" with port 2222
  // gives "[example.com]:2222", and with port 22 gives "example.com".
  val host = hostname.lowercase(Locale.getDefault())
  return if (port != 22) "[$host]:$port" else host
}

@VisibleForTesting
fun hashHostName(hostName: String): String {
  val securityProvider = SecurityUtils.getSecurityProvider()
  val mac = if (securityProvider != null) {
    Mac.getInstance(REQUIRED_MAC, securityProvider) ?: Mac.getInstance(REQUIRED_MAC)
  }
  else {
    Mac.getInstance(REQUIRED_MAC)
  }
  // A random salt as long as the MAC output is both the HMAC key and the stored salt. So hashing
  // the same host twice gives different strings.
  val key = Random.nextBytes(mac.macLength)
  val salt = Base64.encode(key)
  mac.init(SecretKeySpec(key, REQUIRED_MAC))
  mac.update(hostName.toByteArray())
  return "|1|$salt|${Base64.encode(mac.doFinal())}"
}

private const val REQUIRED_MAC = "HmacSHA1"
