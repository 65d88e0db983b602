// Host stand-in: the console log of the command-line (warm-up) commands.
package com.intellij.warmup.util

import host.Host

object ConsoleLog {
  fun info(message: String) = Host.show(message)

  fun error(message: String) = Host.show("ERROR: $message")
}

/** Runs a step of a command; a failing step is logged with its name and ends the command. */
inline fun <T : Any> runAndCatchNotNull(name: String, action: () -> T?): T {
  val result = try {
    action()
  }
  catch (e: Exception) {
    ConsoleLog.error("Failed to $name: ${e.message}")
    throw IllegalStateException("Failed to $name", e)
  }
  return result ?: throw IllegalStateException("Failed to $name: no result").also { ConsoleLog.error(it.message!!) }
}
