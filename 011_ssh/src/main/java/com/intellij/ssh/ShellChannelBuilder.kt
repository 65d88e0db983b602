/*
 * Fluent builder that opens an interactive shell through the application-level
 * SshConnectionService, returning either the raw ShellChannel or one wrapped in SshShellProcess.
 */
package com.intellij.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.process.SshShellProcess

import java.util.concurrent.TimeUnit

class ShellChannelBuilder(sessionConfig: SessionConfig) : AbstractProcessBuilder<ShellChannelBuilder>(sessionConfig) {

  override fun getThis(): ShellChannelBuilder {
    return this
  }

  @JvmOverloads
  @Throws(SshException::class)
  fun execute(timeoutInSeconds: Int = 0): SshShellProcess {
    return SshShellProcess(openChannel(timeoutInSeconds))
  }

  @JvmOverloads
  @Throws(SshException::class)
  fun openChannel(timeoutInSeconds: Int = 0): ShellChannel {
    // The timeout is given in seconds and passed on with the builder's pseudo-terminal choice; the
    // default 0 goes through unchanged.
    val channelConfig = ShellChannelConfig(allocatePty, timeoutInSeconds, TimeUnit.SECONDS)
    return ApplicationManager.getApplication().service<SshConnectionService>().shell(sessionConfig, channelConfig)
  }
}
