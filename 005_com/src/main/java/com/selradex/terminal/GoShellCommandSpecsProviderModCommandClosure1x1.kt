package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

/** The subcommands of `go mod`. */
internal class GoShellCommandSpecsProviderModCommandClosure1x1(private val provider: GoShellCommandSpecsProvider)
  : suspend (ShellChildCommandsContext, ShellRuntimeContext) -> Unit {
  override suspend fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext) {
    for (name in MOD_SUBCOMMANDS) subcommands.subcommand(name)
  }
}
