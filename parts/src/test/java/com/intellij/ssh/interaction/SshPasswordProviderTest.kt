package com.intellij.ssh.interaction

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

// Keyboard-interactive answers: PAM's lone password prompt takes the unix password, other prompts the interactive answers.
class SshPasswordProviderTest {
  private val provider = InteractiveRedirectingSshPasswordProvider(
    ConstantPasswordProvider(unix = "unix-password", interactive = { if (it.startsWith("Code")) "123456" else null }))

  private fun answer(vararg prompts: String) =
    provider.getKeyboardInteractive("", "", arrayOf(*prompts), BooleanArray(prompts.size), null)

  @Test
  fun `prompts get the unix password or the interactive answers`() {
    assertArrayEquals(arrayOf("unix-password"), answer("Password: "))
    assertArrayEquals(arrayOf("unix-password"), answer("(alice@host) Password: "))
    assertArrayEquals(arrayOf("123456"), answer("Code: "))
    // all or nothing: one unanswered prompt leaves the whole request unanswered
    assertNull(answer("Code: ", "Password: "))
  }
}
