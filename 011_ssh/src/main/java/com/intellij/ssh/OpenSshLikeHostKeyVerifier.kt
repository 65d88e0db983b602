package com.intellij.ssh

import com.intellij.remote.SshConnectionConfigPatch.HostKeyVerifier.StrictHostKeyChecking
import java.io.File

/**
 * Checks host keys as OpenSSH does: against [knownHostsFiles], following [strictHostKeyChecking]; accepted keys are
 * written to the first file that can be written, hashed when [hashKnownHosts] is set.
 */
data class OpenSshLikeHostKeyVerifier(
  val knownHostsFiles: List<File>,
  val strictHostKeyChecking: StrictHostKeyChecking,
  val hashKnownHosts: Boolean,
) : SshHostKeyVerifier {
  /** A known host shows another key: a key accepted before passes, else the user decides. */
  fun acceptChangedHostKey(hostName: String, keyType: String, fingerprint: String, path: String): Boolean =
    isHostKeyAccepted(hostName, keyType, fingerprint, path) || confirmHostKeyChanged(hostName, keyType, fingerprint, path)

  /** A host that no known_hosts file lists: a trusted key passes, else the user decides. */
  fun acceptUnknownHostKey(hostName: String, keyType: String, fingerprint: String, path: String): Boolean =
    isHostKeyTrusted(hostName, keyType, fingerprint, path) || confirmUnknownHostKey(hostName, keyType, fingerprint, path)
}
