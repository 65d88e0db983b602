/*
 * Builds the child commands of the Go command spec by running the provider's subcommand builders
 * in turn on one ShellChildCommandsContext.
 */
package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

internal class GoCommandSpecSubcommands(private val provider: GoShellCommandSpecsProvider)
  : suspend (ShellChildCommandsContext, ShellRuntimeContext) -> Unit {
  /**
   * with(provider) puts the provider's extension functions in scope, so each call below adds its
   * entries to the same subcommands context.
   */
  override suspend operator fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext): Unit = with(provider) {
    subcommands.helpCommand()
    subcommands.toolCommand()
    subcommands.telemetryCommand()
    subcommands.modCommand()
    subcommands.docCommand()
    subcommands.otherSubcommandsWithPackageArgument()
    subcommands.subcommandsWithOverridenDescription()
  }
}
