// The launcher's `dump-shared-index COMMAND --options` command line: runs the shared index generator's command of
// that name (extension point com.intellij.indexing.shared.dumpSharedIndexCommand) with the options.
package host

import com.intellij.ide.CliResult
import com.intellij.indexing.shared.generator.DumpSharedIndexCommand
import com.intellij.indexing.shared.generator.MainGenerateArgs
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.platform.util.ArgsParser

class HostDumpSharedIndexStarter : ApplicationStarter {
  override fun canProcessExternalCommandLine(): Boolean = true

  @Suppress("UNCHECKED_CAST")
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val commands = Host.extensions<DumpSharedIndexCommand<MainGenerateArgs>>("com.intellij.indexing.shared.dumpSharedIndexCommand", null)
    val command = commands.firstOrNull { it.commandName == args.getOrNull(1) }
      ?: return CliResult(1, "dump-shared-index: no command ${args.getOrNull(1)}; commands: ${commands.joinToString { it.commandName }}")
    command.executeCommand(command.parseArgs(ArgsParser(args.drop(2))), EmptyProgressIndicator())
    return CliResult(0, "dump-shared-index ${command.commandName} done")
  }
}
