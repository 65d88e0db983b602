package com.intellij.ssh.interaction

import com.intellij.openapi.progress.ProgressIndicator
import java.nio.file.Path

/**
 * Constant password provider for SSH authentication.
 *
 * @param keys returns the passphrase for a private key path (if it returns null, then no passphrase will be used)
 * @param unix unix password
 * @param interactive returns the answer for an interactive prompt (if any prompt gets null, then no answers will be used)
 */
class ConstantPasswordProvider @JvmOverloads constructor(
  private val keys: (Path) -> String? = { null },
  private val unix: String? = null,
  private val interactive: (String) -> String? = { null }
) : SshPasswordProvider {

  // Null means no passphrase is used for this key; the path is passed through unchanged to the
  // keys function.
  override fun getKeyPassphrase(privateKeyPath: Path, progressIndicator: ProgressIndicator?): String? = keys(privateKeyPath)

  override fun getUnixPassword(progressIndicator: ProgressIndicator?): String? = unix

  override fun getKeyboardInteractive(
    name: String,
    instruction: String,
    prompt: Array<String>,
    echo: BooleanArray,
    progressIndicator: ProgressIndicator?
  ): Array<String>? = prompt.mapNotNull { interactive(it) }.let {
    // Answers are all-or-nothing: mapNotNull drops null answers, so if any prompt gets null the
    // sizes differ and null is returned instead of a partial array.
    if (it.size == prompt.size) {
      it.toTypedArray()
    } else {
      null
    }
  }
}
