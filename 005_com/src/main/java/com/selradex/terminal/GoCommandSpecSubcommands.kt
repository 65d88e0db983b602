package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

internal class GoCommandSpecSubcommands(private val provider: GoShellCommandSpecsProvider) {
  /**
   * Adds every child command of go to the given context. Each group comes from a provider helper:
   * help, tool, telemetry, mod, doc, then the remaining subcommands.
   */
  suspend operator fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext) {
    provider.helpCommand(subcommands)
    provider.toolCommand(subcommands)
    provider.telemetryCommand(subcommands)
    provider.modCommand(subcommands)
    provider.docCommand(subcommands)
    provider.otherSubcommandsWithPackageArgument(subcommands)
    provider.subcommandsWithOverridenDescription(subcommands)
  }
}
