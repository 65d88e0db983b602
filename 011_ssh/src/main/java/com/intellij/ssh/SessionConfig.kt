/*
 * Holds what is needed to open an SSH session to one host: resolved connection settings, a
 * password provider, a disconnect trigger, the backend library and a progress indicator.
 * Authentication reads finalSshPasswordProvider, so sshPasswordProvider must be set before that.
 */
package com.intellij.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.ssh.config.SshConfigParseException
import com.intellij.ssh.config.SshConnectionConfig
import com.intellij.ssh.config.SshConnectionConfigService
import com.intellij.ssh.interaction.InteractiveRedirectingSshPasswordProvider
import com.intellij.ssh.interaction.SshPasswordProvider
import com.intellij.util.EventDispatcher

import org.jetbrains.annotations.TestOnly

/**
 * Default arguments run at construction. The settings for initialHost are resolved here and can
 * throw SshConfigParseException, and the progress indicator is taken from the constructing thread.
 */
class SessionConfig @Throws(SshConfigParseException::class) constructor(
  val initialHost: String,
  var connectionConfig: SshConnectionConfig = SshConnectionConfigService.getInstance().get(initialHost, false, emptyList()),
  var sshPasswordProvider: SshPasswordProvider? = null,
  var disconnectTrigger: EventDispatcher<ForceDisconnectListener>? = null,
  var sshBackendLibrary: SshBackendLibrary = SshBackendLibrary.get(),
  var progressIndicator: ProgressIndicator? = ProgressManager.getGlobalProgressIndicator(),
) {

  @TestOnly
  var wrapKeyboardInteractivePassword = true

  /**
   * Throws IllegalStateException when no provider is set; otherwise wraps it for
   * keyboard-interactive redirection unless a test cleared the flag.
   */
  internal val finalSshPasswordProvider: SshPasswordProvider
    get() {
      val passwordProvider = sshPasswordProvider ?: error("Forgotten sshPasswordProvider in sessionConfig")
      if (wrapKeyboardInteractivePassword) {
        return InteractiveRedirectingSshPasswordProvider(passwordProvider)
      }
      return passwordProvider
    }
}
