package com.intellij.ssh

/** Helpers for SSH conversations. */
object SshConnectionUtil {
  // "Password:" as PAM's unix module asks it, optionally preceded by "(user@host) " as OpenSSH shows it
  private val PAM_UNIX_PASSWORD_PROMPT = Regex("""^\s*(\(\S+@\S+\)\s*)?password:\s*$""", RegexOption.IGNORE_CASE)

  /** Whether a keyboard-interactive prompt is PAM asking for the user's unix password. */
  @JvmStatic
  fun isPamUnixPasswordPrompted(prompt: String): Boolean = PAM_UNIX_PASSWORD_PROMPT.matches(prompt)
}
