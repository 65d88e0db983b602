package com.intellij.ssh.interaction

import com.intellij.openapi.progress.ProgressIndicator
import java.nio.file.Path

/** Answers what authentication asks for; null means there is no answer. */
interface SshPasswordProvider {
  /** The passphrase of an encrypted private key. */
  fun getKeyPassphrase(privateKeyPath: Path, progressIndicator: ProgressIndicator?): String?

  /** The remote user's password. */
  fun getUnixPassword(progressIndicator: ProgressIndicator?): String?

  /** The answers to a keyboard-interactive request, one a prompt. */
  fun getKeyboardInteractive(name: String, instruction: String, prompt: Array<String>, echo: BooleanArray,
                             progressIndicator: ProgressIndicator?): Array<String>?
}
