package com.intellij.ssh

/** What one known_hosts file says about the key a host shows. */
internal enum class KnownHostsVerifyResult {
  OK,
  CHANGED,
  UNKNOWN_OR_BROKEN,
}
