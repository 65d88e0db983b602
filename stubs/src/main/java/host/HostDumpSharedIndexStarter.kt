// The launcher's `dump-shared-index COMMAND --options` command line: runs the shared index generator's command of
// that name (extension point com.intellij.indexing.shared.dumpSharedIndexCommand) with the options, handed to the
// running application or as its first start.
package host

import com.intellij.ide.CliResult
import com.intellij.indexing.shared.generator.DumpSharedIndexCommand
import com.intellij.indexing.shared.generator.MainGenerateArgs
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.platform.util.ArgsParser

class HostDumpSharedIndexStarter : ApplicationStarter {
  override val requiredModality: Int = ApplicationStarter.NOT_IN_EDT

  override fun canProcessExternalCommandLine(): Boolean = true

  @Suppress("UNCHECKED_CAST")
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val commands = Host.extensions<DumpSharedIndexCommand<MainGenerateArgs>>("com.intellij.indexing.shared.dumpSharedIndexCommand", null)
    val command = commands.firstOrNull { it.commandName == args.getOrNull(1) }
      ?: return CliResult(1, "dump-shared-index: no command ${args.getOrNull(1)}; commands: ${commands.joinToString { it.commandName }}")
    command.executeCommand(command.parseArgs(ArgsParser(args.drop(2))), EmptyProgressIndicator())
    return CliResult(0, "dump-shared-index ${command.commandName} done")
  }

  /** As the application's first start (or the one an app starter delegates to): runs the command; a failure throws. */
  override fun main(args: List<String>) {
    val result = kotlinx.coroutines.runBlocking { processExternalCommandLine(args, null) }
    check(result.exitCode == 0) { result.message.orEmpty() }
    Host.show(result.message.orEmpty())
  }
}
