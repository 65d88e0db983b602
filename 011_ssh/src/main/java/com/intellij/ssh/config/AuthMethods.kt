package com.intellij.ssh.config

import java.nio.file.Path

/** The authentication methods of a connection, tried in this order. */
data class AuthMethods(val methods: List<AuthMethod>) {
  operator fun plus(other: AuthMethods): AuthMethods = AuthMethods((methods + other.methods).distinct())
  operator fun plus(other: AuthMethod): AuthMethods = plus(create(other))

  companion object {
    @JvmStatic
    fun create(vararg methods: AuthMethod): AuthMethods = AuthMethods(methods.toList())

    /** OpenSSH's default keys, then keyboard-interactive, then password. */
    @JvmStatic
    fun createDefault(): AuthMethods {
      val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
      val keys = listOf("id_rsa", "id_ecdsa", "id_ed25519").map { sshDir.resolve(it) }
      return create(AuthMethod.PublicKey(keys), AuthMethod.KeyboardInteractive, AuthMethod.Password)
    }
  }
}
