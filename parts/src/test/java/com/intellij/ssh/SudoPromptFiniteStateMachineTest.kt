package com.intellij.ssh

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

// The sudo dialogue as it reads through a PTY (echoed line ends) and on output that is no sudo dialogue.
class SudoPromptFiniteStateMachineTest {
  private val info = RunViaSudoInfo("PROMPT:", "BOUNDARY")

  private class Passwords(vararg passwords: String) : PasswordStringProvider {
    val given = ArrayDeque(passwords.toList())
    var refused = 0
    override fun provide(askAgain: Boolean): String? = given.removeFirstOrNull()
    override fun previousPasswordWasWrong() {
      refused++
    }
  }

  private fun dialogue(output: String, passwords: Passwords, hasPty: Boolean): Triple<Boolean, String, String> {
    val sent = ByteArrayOutputStream()
    val result = SudoPromptFiniteStateMachine(sent, ByteArrayInputStream(output.toByteArray()), hasPty, info, passwords).doWork()
    return Triple(result.success, sent.toString(), result.inputStreamWithInitialOutputPassedToReturnValue.readAllBytes().decodeToString())
  }

  @Test
  fun `a refused password is asked again and the command's output follows the boundary`() {
    val passwords = Passwords("wrong", "right")
    val (success, sent, rest) = dialogue("PROMPT:\r\nSorry, try again.\r\nPROMPT:\r\nBOUNDARY\r\noutput", passwords, hasPty = true)
    assertTrue(success)
    assertEquals("wrong\nright\n", sent)
    assertEquals(1, passwords.refused)
    assertEquals("output", rest)
  }

  @Test
  fun `output that is no sudo dialogue or a missing password ends it unsuccessfully`() {
    val (success, sent, rest) = dialogue("sudo: command not found\n", Passwords("x"), hasPty = false)
    assertFalse(success)
    assertEquals("", sent)
    assertEquals("sudo: command not found\n", rest)
    assertFalse(dialogue("PROMPT:", Passwords(), hasPty = false).first)
  }
}
