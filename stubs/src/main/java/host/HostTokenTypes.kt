// The launcher's token types of plain syntax trees: one type per punctuation character, and the bracket pairs.
package host

import com.intellij.lang.Language
import com.intellij.psi.tree.IElementType
import java.util.concurrent.ConcurrentHashMap

object HostTokenTypes {
  /** Opening brackets and the closing bracket of each. */
  val PAIRS: Map<Char, Char> = mapOf('(' to ')', '[' to ']', '{' to '}')

  private val punctuation = ConcurrentHashMap<Char, IElementType>()

  /** The token type of a punctuation character; its debug name is the character. */
  fun punctuation(c: Char): IElementType = punctuation.computeIfAbsent(c) { IElementType(it.toString(), Language.ANY) }
}
