// Host stand-in: what a terminal editor carries: the reworked terminal's editors hold their command blocks.
package org.jetbrains.plugins.terminal.block.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import org.jetbrains.plugins.terminal.block.reworked.TerminalBlocksModel

object TerminalDataContextUtils {
  @JvmField
  val BLOCKS_MODEL_KEY: Key<TerminalBlocksModel> = Key.create("terminal.blocks.model")

  fun isReworkedTerminalEditor(editor: Editor?): Boolean = editor?.getUserData(BLOCKS_MODEL_KEY) != null

  val Editor.terminalBlocksModel: TerminalBlocksModel? get() = getUserData(BLOCKS_MODEL_KEY)
}
