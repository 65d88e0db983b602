package com.intellij.openapi.application

import com.intellij.ide.CliResult

/** Host stand-in: a command the application runs from its command line, registered as an `appStarter` extension with its command as id. */
interface ApplicationStarter {
  val requiredModality: Int
    get() = NON_MODAL

  val isHeadless: Boolean
    get() = true

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    CliResult(1, "${args.firstOrNull()} takes no command line from a running application")

  companion object {
    const val NON_MODAL: Int = 1
    const val ANY_MODALITY: Int = 2
    const val NOT_IN_EDT: Int = 3
  }
}

/** Host stand-in: a starter whose work is a suspend function. */
abstract class ModernApplicationStarter : ApplicationStarter {
  override val requiredModality: Int
    get() = ApplicationStarter.NOT_IN_EDT

  abstract suspend fun start(args: List<String>)

  final override fun main(args: List<String>) {
    throw UnsupportedOperationException("a modern starter runs through start")
  }
}
