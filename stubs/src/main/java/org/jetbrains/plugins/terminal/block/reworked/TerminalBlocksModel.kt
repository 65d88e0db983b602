// Host stand-in: the command blocks of a reworked terminal's output, as the shell integration reports them: each
// command the shell ran with its output, and the offset of the output document where the command line being typed
// starts.
package org.jetbrains.plugins.terminal.block.reworked

class TerminalCommandBlock(val command: String, val output: String)

class TerminalBlocksModel(val blocks: List<TerminalCommandBlock>, val commandStartOffset: Int)
