/*
 * Runs the sudo password exchange on an exec channel and returns the channel with the stream that
 * was read swapped for one that replays unconsumed bytes.
 */
package com.intellij.ssh

import com.intellij.ssh.channels.ExecChannel

internal val TRY_AGAIN = "Sorry, try again.".toByteArray(Charsets.US_ASCII)

fun interactWithSudoOverSsh(
  execChannel: ExecChannel,
  runViaSudoInfo: RunViaSudoInfo,
  passwordProvider: PasswordStringProvider
): ExecChannel {
  val hasPty = execChannel.hasPty
  val sudoPromptFiniteStateMachineResult = try {
    // With a PTY, sudo's prompt is read from the channel's input stream; without one, it is read
    // from stderr.
    SudoPromptFiniteStateMachine(execChannel.outputStream,
                                 if (hasPty) execChannel.inputStream else execChannel.errorStream,
                                 hasPty,
                                 runViaSudoInfo,
                                 passwordProvider).doWork()
  }
  catch (t: Throwable) {
    // Closes the channel on any failure before rethrowing.
    execChannel.close()
    throw t
  }
  val (success, newInputStream) = sudoPromptFiniteStateMachineResult
  if (!success) {
    execChannel.close()
  }
  // Delegates everything to the original channel except the stream the state machine read.
  return if (hasPty) {
    object : ExecChannel by execChannel { override val inputStream = newInputStream }
  }
  else {
    object : ExecChannel by execChannel { override val errorStream = newInputStream }
  }
}
