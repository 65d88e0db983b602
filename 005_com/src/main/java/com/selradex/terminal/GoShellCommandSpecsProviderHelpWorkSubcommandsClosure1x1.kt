package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

/** The topics of `go help work`: the subcommands of `go work`. */
internal class GoShellCommandSpecsProviderHelpWorkSubcommandsClosure1x1(private val provider: GoShellCommandSpecsProvider)
  : suspend (ShellChildCommandsContext, ShellRuntimeContext) -> Unit {
  override suspend fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext) {
    for (name in listOf("edit", "init", "sync", "use", "vendor")) subcommands.subcommand(name)
  }
}
