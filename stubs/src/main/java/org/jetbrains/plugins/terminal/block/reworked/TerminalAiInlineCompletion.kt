// Host stand-in: whether the reworked terminal offers AI inline completion; the launcher's terminal does.
package org.jetbrains.plugins.terminal.block.reworked

object TerminalAiInlineCompletion {
  val isEnabled: Boolean get() = true
}
