package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

internal class ToolCommandSubcommands(private val provider: GoShellCommandSpecsProvider) {
  /**
   * Adds the program names accepted after "go tool", each paired with its bundle description under
   * key go.tool.<name>.description. Names are kept in alphabetical order, with doc in its
   * alphabetical slot even though it is conditional.
   */
  suspend operator fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext) {
    provider.subcommandWithDescription(subcommands, "addr2line", GoTerminalBundle.message("go.tool.addr2line.description"))
    provider.subcommandWithDescription(subcommands, "asm", GoTerminalBundle.message("go.tool.asm.description"))
    provider.subcommandWithDescription(subcommands, "buildid", GoTerminalBundle.message("go.tool.buildid.description"))
    provider.subcommandWithDescription(subcommands, "cgo", GoTerminalBundle.message("go.tool.cgo.description"))
    provider.subcommandWithDescription(subcommands, "compile", GoTerminalBundle.message("go.tool.compile.description"))
    provider.subcommandWithDescription(subcommands, "covdata", GoTerminalBundle.message("go.tool.covdata.description"))
    provider.subcommandWithDescription(subcommands, "cover", GoTerminalBundle.message("go.tool.cover.description"))
    provider.subcommandWithDescription(subcommands, "dist", GoTerminalBundle.message("go.tool.dist.description"))
    provider.subcommandWithDescription(subcommands, "distpack", GoTerminalBundle.message("go.tool.distpack.description"))
    // doc is the only entry that depends on the runtime context. It is offered only when
    // provider.hasGoToolDoc accepts that context, while every other name is always added.
    if (provider.hasGoToolDoc(context)) {
      provider.subcommandWithDescription(subcommands, "doc", GoTerminalBundle.message("go.tool.doc.description"))
    }
    provider.subcommandWithDescription(subcommands, "fix", GoTerminalBundle.message("go.tool.fix.description"))
    provider.subcommandWithDescription(subcommands, "link", GoTerminalBundle.message("go.tool.link.description"))
    provider.subcommandWithDescription(subcommands, "nm", GoTerminalBundle.message("go.tool.nm.description"))
    provider.subcommandWithDescription(subcommands, "objdump", GoTerminalBundle.message("go.tool.objdump.description"))
    provider.subcommandWithDescription(subcommands, "pack", GoTerminalBundle.message("go.tool.pack.description"))
    provider.subcommandWithDescription(subcommands, "pprof", GoTerminalBundle.message("go.tool.pprof.description"))
    provider.subcommandWithDescription(subcommands, "preprofile", GoTerminalBundle.message("go.tool.preprofile.description"))
    provider.subcommandWithDescription(subcommands, "test2json", GoTerminalBundle.message("go.tool.test2json.description"))
    provider.subcommandWithDescription(subcommands, "trace", GoTerminalBundle.message("go.tool.trace.description"))
    provider.subcommandWithDescription(subcommands, "vet", GoTerminalBundle.message("go.tool.vet.description"))
  }
}
