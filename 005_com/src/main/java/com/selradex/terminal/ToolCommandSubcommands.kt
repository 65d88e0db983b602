/*
 * Lists the subcommands offered after go tool, registering each name with a localized description
 * through the provider's subcommandWithDescription helper. Names are added in a fixed sequence
 * into one ShellChildCommandsContext. Only the doc entry depends on the shell runtime context, so
 * the set of suggestions can vary with that context.
 */
package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

/**
 * Holds the provider only to reach its extension functions and keeps no other state.
 */
internal class ToolCommandSubcommands(private val provider: GoShellCommandSpecsProvider)
  : suspend (ShellChildCommandsContext, ShellRuntimeContext) -> Unit {
  /**
   * Runs with provider as receiver, so subcommandWithDescription resolves as an extension on the
   * subcommands context, and the calls run in source order.
   */
  override suspend operator fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext): Unit = with(provider) {
    // Every description key is built as go.tool.<name>.description, so a tool added here needs a
    // matching bundle entry; for example, addr2line uses go.tool.addr2line.description.
    subcommands.subcommandWithDescription("addr2line", GoTerminalBundle.message("go.tool.addr2line.description"))
    subcommands.subcommandWithDescription("asm", GoTerminalBundle.message("go.tool.asm.description"))
    subcommands.subcommandWithDescription("buildid", GoTerminalBundle.message("go.tool.buildid.description"))
    subcommands.subcommandWithDescription("cgo", GoTerminalBundle.message("go.tool.cgo.description"))
    subcommands.subcommandWithDescription("compile", GoTerminalBundle.message("go.tool.compile.description"))
    subcommands.subcommandWithDescription("covdata", GoTerminalBundle.message("go.tool.covdata.description"))
    subcommands.subcommandWithDescription("cover", GoTerminalBundle.message("go.tool.cover.description"))
    subcommands.subcommandWithDescription("dist", GoTerminalBundle.message("go.tool.dist.description"))
    subcommands.subcommandWithDescription("distpack", GoTerminalBundle.message("go.tool.distpack.description"))
    // The doc entry is added only when context.hasGoToolDoc() returns true; otherwise it is
    // skipped, and the other tools are registered unchanged.
    if (context.hasGoToolDoc()) {
      subcommands.subcommandWithDescription("doc", GoTerminalBundle.message("go.tool.doc.description"))
    }
    subcommands.subcommandWithDescription("fix", GoTerminalBundle.message("go.tool.fix.description"))
    subcommands.subcommandWithDescription("link", GoTerminalBundle.message("go.tool.link.description"))
    subcommands.subcommandWithDescription("nm", GoTerminalBundle.message("go.tool.nm.description"))
    subcommands.subcommandWithDescription("objdump", GoTerminalBundle.message("go.tool.objdump.description"))
    subcommands.subcommandWithDescription("pack", GoTerminalBundle.message("go.tool.pack.description"))
    subcommands.subcommandWithDescription("pprof", GoTerminalBundle.message("go.tool.pprof.description"))
    subcommands.subcommandWithDescription("preprofile", GoTerminalBundle.message("go.tool.preprofile.description"))
    subcommands.subcommandWithDescription("test2json", GoTerminalBundle.message("go.tool.test2json.description"))
    subcommands.subcommandWithDescription("trace", GoTerminalBundle.message("go.tool.trace.description"))
    subcommands.subcommandWithDescription("vet", GoTerminalBundle.message("go.tool.vet.description"))
  }
}
