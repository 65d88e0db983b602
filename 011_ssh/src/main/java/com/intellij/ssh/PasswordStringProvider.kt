package com.intellij.ssh

/** Gives the password that a remote program (sudo) asks for. */
interface PasswordStringProvider {
  /** The password, or null to give up; [askAgain] is true once a password was given before. */
  fun provide(askAgain: Boolean): String?

  /** The password given last was refused. */
  fun previousPasswordWasWrong()
}
