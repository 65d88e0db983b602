/*
 * Wraps another SshPasswordProvider and forwards every request to it, except a
 * keyboard-interactive round with exactly one prompt that
 * SshConnectionUtil.isPamUnixPasswordPrompted accepts. That round is answered with the delegate's
 * unix password instead. Key passphrase and unix password requests pass straight through
 * unchanged.
 */
package com.intellij.ssh.interaction

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.ssh.SshConnectionUtil
import java.nio.file.Path
import java.util.Base64

class InteractiveRedirectingSshPasswordProvider(
  private val delegate: SshPasswordProvider
) : SshPasswordProvider {

  override fun getKeyboardInteractive(
    name: String,
    instruction: String,
    prompt: Array<String>,
    echo: BooleanArray,
    progressIndicator: ProgressIndicator?
  ): Array<String>? {
    // singleOrNull gives null for zero prompts or several, so the elvis makes the flag false and
    // those rounds go to the delegate's keyboard-interactive answer.
    val singleUnixPasswordPrompted = prompt.singleOrNull()
      ?.let {
        val patternMatches = SshConnectionUtil.isPamUnixPasswordPrompted(it)

        if (LOG.isDebugEnabled) {
          LOG.debug("Password prompt `$it` (base64 utf8 ${Base64.getEncoder().encodeToString(it.toByteArray())}) is ${if (patternMatches) "treated" else "NOT treated"} as unix password")
        }

        // only a single prompt may be treated as a unix password
        patternMatches
      }
      ?: false

    return if (singleUnixPasswordPrompted) {
      //redirect to unix password
      delegate.getUnixPassword(progressIndicator)?.let { arrayOf(it) }

    } else {
      delegate.getKeyboardInteractive(name, instruction, prompt, echo, progressIndicator)
    }
  }

  override fun getKeyPassphrase(privateKeyPath: Path, progressIndicator: ProgressIndicator?): String? {
    return delegate.getKeyPassphrase(privateKeyPath, progressIndicator)
  }

  override fun getUnixPassword(progressIndicator: ProgressIndicator?): String? {
    return delegate.getUnixPassword(progressIndicator)
  }

  companion object {
    private val LOG: Logger = logger<InteractiveRedirectingSshPasswordProvider>()
  }
}
