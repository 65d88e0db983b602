/*
 * Checks a host key against one OpenSSH known_hosts file and reports why it failed rather than a
 * bare boolean. customVerify resets a shared result field, then calls the library's verify, whose
 * rejection callbacks overwrite that field with the reason. The field is read right after, so
 * callback and read belong to the same call. It also lists which key algorithms the file already
 * holds for a host.
 */
package com.intellij.ssh

import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.security.PublicKey

import net.schmizz.sshj.common.KeyType
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts

internal class SingleKnownHostsDelegate(file: File) : OpenSSHKnownHosts(file) {
  private var lastVerificationResult: KnownHostsVerifyResult = KnownHostsVerifyResult.OK

  /**
   * Returning false rejects the key without prompting or adding it to the file.
   */
  override fun hostKeyUnverifiableAction(hostname: String?, key: PublicKey?): Boolean {
    lastVerificationResult = KnownHostsVerifyResult.UNKNOWN_OR_BROKEN
    return false
  }

  override fun hostKeyChangedAction(hostname: String?, key: PublicKey?): Boolean {
    lastVerificationResult = KnownHostsVerifyResult.CHANGED
    return false
  }

  fun customVerify(hostname: String?, port: Int, key: PublicKey?): KnownHostsVerifyResult {
    lastVerificationResult = KnownHostsVerifyResult.UNKNOWN_OR_BROKEN // result if verify() fails without a callback setting another one
    return if (verify(hostname, port, key)) KnownHostsVerifyResult.OK else lastVerificationResult
  }

  override fun findExistingAlgorithms(hostname: String, port: Int): MutableList<String> {
    val hostPattern = formatHostPattern(hostname, port)
    val algorithms = mutableListOf<String>()
    for (entry in entries) {
      try {
        if (entry.appliesTo(hostPattern)) {
          val type = entry.type
          // A CA entry can sign certificates of any type, so every key type with a parent, meaning
          // the certificate types, is listed instead of the CA key's own type.
          if (entry is OpenSSHKnownHosts.HostEntry && markerField.get(entry) == OpenSSHKnownHosts.Marker.CA_CERT) {
            KeyType.values().filter { it.parent != null }.forEach { algorithms.add(it.toString()) }
          }
          else {
            algorithms.add(type.toString())
          }
        }
      }
      catch (e: IOException) {
        // ignore
      }
    }
    return algorithms
  }

  companion object {
    /**
     * The marker field is private, so it is found by name through reflection; single throws when
     * the class loads if there is no such field or more than one.
     */
    private val markerField = OpenSSHKnownHosts.HostEntry::class.java.declaredFields.single { it.name == "marker" }.apply { isAccessible = true }
  }
}
