package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

/** The topics of `go help`: the commands, the topics that are no command, and the subcommands of mod and work. */
internal class GoShellCommandSpecsProviderHelpCommandClosure1x1(private val provider: GoShellCommandSpecsProvider)
  : suspend (ShellChildCommandsContext, ShellRuntimeContext) -> Unit {
  override suspend fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext): Unit = with(provider) {
    subcommands.helpSubcommands()
    subcommands.additionalHelpTopics()
    subcommands.helpModSubcommands()
    subcommands.helpWorkSubcommands()
  }
}
