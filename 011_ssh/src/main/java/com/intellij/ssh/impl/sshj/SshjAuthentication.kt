package com.intellij.ssh.impl.sshj

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.ssh.SshException
import com.intellij.ssh.config.AuthMethod
import com.intellij.ssh.config.SshConnectionConfig
import com.intellij.ssh.interaction.SshPasswordProvider
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.userauth.method.AuthKeyboardInteractive
import net.schmizz.sshj.userauth.method.AuthPassword
import net.schmizz.sshj.userauth.method.ChallengeResponseProvider
import net.schmizz.sshj.userauth.password.PasswordFinder
import net.schmizz.sshj.userauth.password.Resource
import java.nio.file.Files
import net.schmizz.sshj.userauth.method.AuthMethod as SshjAuthMethod

/** The name of an authentication method for the log of attempts: the method, and the key file for a public key. */
internal fun SshjAuthMethod.getDescriptiveName(): String =
  if (this is PlatformAuthPublickey) "$name $keyFile" else name

/**
 * Authenticates with the configured methods, a group each, in their order. When the server wants another factor
 * (partial success), the groups are gone through again from the first, with what each has left.
 */
@Throws(SshException::class)
internal fun authenticate(client: SSHClient, config: SshConnectionConfig, passwords: SshPasswordProvider, progress: ProgressIndicator?) {
  val groups = config.authMethods.methods.mapNotNull { method ->
    when (method) {
      // each key is offered once; agents are not reached (no agent client here)
      is AuthMethod.PublicKey -> AuthMethodGroup(false).apply {
        method.privateKeys.filter { Files.isRegularFile(it) }.forEach { add(PlatformAuthPublickey.create(client, it, passwords, progress)) }
      }
      AuthMethod.Password -> AuthMethodGroup(true).apply { add(AuthPassword(UnixPasswordFinder(passwords, progress))) }
      AuthMethod.KeyboardInteractive -> AuthMethodGroup(true).apply { add(AuthKeyboardInteractive(KeyboardInteractiveProvider(passwords, progress))) }
      AuthMethod.GssApi -> null // no Kerberos client here
    }
  }
  val briefInfo = StringBuilder("Authentication of ${config.user}@${config.host}:${config.port}")
  var again = true
  while (again) {
    again = false
    for (group in groups) {
      when (group.authenticate(briefInfo, client, config.user)) {
        AuthMethodGroup.AuthResult.SUCCESS -> return
        AuthMethodGroup.AuthResult.PARTIAL_SUCCESS -> {
          again = true
          break
        }
        AuthMethodGroup.AuthResult.FAILURE, AuthMethodGroup.AuthResult.WASTED -> Unit
      }
    }
  }
  throw SshException("$briefInfo\nfailed")
}

private class UnixPasswordFinder(val passwords: SshPasswordProvider, val progress: ProgressIndicator?) : PasswordFinder {
  override fun reqPassword(resource: Resource<*>?): CharArray? = passwords.getUnixPassword(progress)?.toCharArray()

  override fun shouldRetry(resource: Resource<*>?): Boolean = false
}

// The library asks prompt by prompt: each prompt goes to the provider as a request of its own.
private class KeyboardInteractiveProvider(val passwords: SshPasswordProvider, val progress: ProgressIndicator?) : ChallengeResponseProvider {
  private var name = ""
  private var instruction = ""

  override fun getSubmethods(): List<String> = emptyList()

  override fun init(resource: Resource<*>?, name: String?, instruction: String?) {
    this.name = name.orEmpty()
    this.instruction = instruction.orEmpty()
  }

  override fun getResponse(prompt: String, echo: Boolean): CharArray? =
    passwords.getKeyboardInteractive(name, instruction, arrayOf(prompt), booleanArrayOf(echo), progress)?.singleOrNull()?.toCharArray()

  override fun shouldRetry(): Boolean = false
}
