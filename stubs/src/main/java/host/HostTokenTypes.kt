// The launcher's token types for files whose language has no parser here: words, string literals, bracket
// groups and one-character punctuation.
package host

import com.intellij.psi.tree.IElementType
import java.util.concurrent.ConcurrentHashMap

object HostTokenTypes {
  val WORD = IElementType("WORD", null)
  val STRING = IElementType("STRING_LITERAL", null)
  val GROUP = IElementType("BRACKETS", null)
  private val punctuation = ConcurrentHashMap<Char, IElementType>()
  val PAIRS = mapOf('(' to ')', '[' to ']', '{' to '}')

  /** The type of a one-character punctuation leaf, named by the character. */
  fun punctuation(c: Char): IElementType = punctuation.computeIfAbsent(c) { IElementType(c.toString(), null) }
}
