/*
 * Test-only source of connection configs: for any host it sets public-key (no keys, no agent),
 * keyboard-interactive and password auth and a promiscuous host-key verifier, then passes the
 * result through a swappable modifier. The modifier sits in one volatile companion field shared by
 * every instance, and setConfigModifier resets it to identity when the given disposable is
 * disposed.
 */
package com.intellij.ssh.config

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.ssh.PromiscuousSshHostKeyVerifier
import org.jetbrains.annotations.TestOnly

@TestOnly
class TestSshConnectionConfigDelegate : SshConnectionConfigService.Delegate {
  companion object {
    @Volatile
    private var configModifier: (SshConnectionConfig) -> SshConnectionConfig = ::noConfigModifier

    fun setConfigModifier(disposable: Disposable, newConfigModifier: (SshConnectionConfig) -> SshConnectionConfig) {
      // Restore the identity modifier once the disposable is disposed
      Disposer.register(disposable, Disposable { configModifier = ::noConfigModifier })
      configModifier = newConfigModifier
    }

    private fun noConfigModifier(source: SshConnectionConfig) = source
  }

  /**
   * useOpenSshConfig is not read, so both flag values give the same config.
   */
  override fun get(host: String, useOpenSshConfig: Boolean): SshConnectionConfig =
    configModifier(SshConnectionConfig(host).copy(
      authMethods = AuthMethods.create(AuthMethod.PublicKey(emptyList(), AuthMethod.PublicKey.Agent.NO), AuthMethod.KeyboardInteractive, AuthMethod.Password),
      hostKeyVerifier = PromiscuousSshHostKeyVerifier
    ))
}
