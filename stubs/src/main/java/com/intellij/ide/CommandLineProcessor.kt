package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import host.Host
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Host stand-in: the starter registered for a command (`appStarter` extension with that id), or null. */
fun findStarter(key: String): ApplicationStarter? =
  Host.extensionRecords("com.intellij.appStarter").firstOrNull { it.attributes["id"] == key }
    ?.let { Host.extensionInstance(it, null) as ApplicationStarter }

/** Host stand-in: the outcome of a command line handed to the running application. */
class CommandLineProcessorResult(val project: Project?, val future: Deferred<CliResult>)

/** Host stand-in: hands a command line that reaches the running application to the starter of its first argument. */
object CommandLineProcessor {
  @JvmStatic
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { findStarter(it) }
    val result = when {
      starter == null -> CliResult(1, "no starter for command ${args.firstOrNull()}")
      !starter.canProcessExternalCommandLine() -> CliResult(1, "${args.first()} takes no command line from a running application")
      else -> starter.processExternalCommandLine(args, currentDirectory)
    }
    return CommandLineProcessorResult(null, CompletableDeferred(result))
  }
}
