// Host stand-in: the language of a reworked terminal's output and its file type.
package org.jetbrains.plugins.terminal.block.reworked.lang

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType
import javax.swing.Icon

object TerminalOutputLanguage : Language("TerminalOutput")

object TerminalOutputFileType : LanguageFileType(TerminalOutputLanguage) {
  override fun getName(): String = "TerminalOutput"
  override fun getDescription(): String = "Terminal output"
  override fun getDefaultExtension(): String = "terminal-output"
  override fun getIcon(): Icon? = null
}
