package com.intellij.ssh.impl.sshj

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.ssh.interaction.SshPasswordProvider
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.userauth.keyprovider.KeyProvider
import net.schmizz.sshj.userauth.method.AuthPublickey
import net.schmizz.sshj.userauth.password.PasswordFinder
import net.schmizz.sshj.userauth.password.Resource
import java.io.IOException
import java.nio.file.Path

/** Public key authentication with one private key file, whose passphrase comes from the password provider. */
internal class PlatformAuthPublickey private constructor(val keyFile: Path, private val finder: PassphraseFinder, keys: KeyProvider)
  : AuthPublickey(keys) {

  enum class ValidationResult(val description: String) {
    OK("valid key"),
    CORRUPTED("the key file cannot be read as a private key"),
    EMPTY_PASSWORD("the key is encrypted and no passphrase was given"),
    WRONG_PASSPHRASE("wrong passphrase"),
  }

  /** Reads the private key, asking for its passphrase if it is encrypted. */
  fun checkValidity(): ValidationResult =
    try {
      kProv.private
      ValidationResult.OK
    }
    catch (e: IOException) {
      when {
        !finder.asked -> ValidationResult.CORRUPTED
        finder.given -> ValidationResult.WRONG_PASSPHRASE
        else -> ValidationResult.EMPTY_PASSWORD
      }
    }

  private class PassphraseFinder(val keyFile: Path, val passwords: SshPasswordProvider, val progress: ProgressIndicator?) : PasswordFinder {
    var asked = false
    var given = false

    override fun reqPassword(resource: Resource<*>?): CharArray {
      asked = true
      val passphrase = passwords.getKeyPassphrase(keyFile, progress)?.takeIf { it.isNotEmpty() }
      given = passphrase != null
      // no passphrase is tried as an empty one, which fails to decrypt the key
      return passphrase?.toCharArray() ?: CharArray(0)
    }

    override fun shouldRetry(resource: Resource<*>?): Boolean = false
  }

  companion object {
    fun create(client: SSHClient, keyFile: Path, passwords: SshPasswordProvider, progress: ProgressIndicator?): PlatformAuthPublickey {
      val finder = PassphraseFinder(keyFile, passwords, progress)
      return PlatformAuthPublickey(keyFile, finder, client.loadKeys(keyFile.toString(), finder))
    }
  }
}
