package com.intellij.ssh

/** The SSH library that connections go through. */
enum class SshBackendLibrary {
  SSHJ;

  companion object {
    @JvmStatic
    fun get(): SshBackendLibrary = SSHJ
  }
}
