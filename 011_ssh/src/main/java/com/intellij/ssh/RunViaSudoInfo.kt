package com.intellij.ssh

import java.util.UUID

/**
 * The texts that mark a sudo dialogue over an exec channel: the prompt sudo is told to show, and the line the
 * command prints once sudo let it run, so that everything after it is the command's own output.
 */
class RunViaSudoInfo(val sudoPrompt: String, val successBoundary: String) {
  /** The command line that runs [command] through [sudoCommand], with the prompt and then the boundary on stderr. */
  fun wrap(sudoCommand: String, command: String): String =
    "$sudoCommand -S -p ${quote(sudoPrompt)} sh -c ${quote("echo $successBoundary >&2; exec $command")}"

  companion object {
    /** Texts that no program prints by chance. */
    @JvmStatic
    fun create(): RunViaSudoInfo {
      val id = UUID.randomUUID().toString().replace("-", "")
      return RunViaSudoInfo("[sudo via ssh $id] password:", "sudo-ok-$id")
    }

    private fun quote(value: String): String = "'" + value.replace("'", "'\\''") + "'"
  }
}
