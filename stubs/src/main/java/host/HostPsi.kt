// The launcher's syntax tree for files whose language has no parser here: words, whitespace, string
// literals and punctuation as leaves, each bracket pair (), [], {} with what it encloses as one node.
package host

import com.intellij.lang.ASTNode
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.TokenType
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

open class HostPsiElement(private val file: PsiFile, private val type: IElementType, val start: Int, private val text: String) :
  UserDataHolderBase(), PsiElement, ASTNode {
  internal var parentElement: PsiElement? = null
  internal val childList = mutableListOf<HostPsiElement>()

  override fun getParent(): PsiElement? = parentElement
  override fun getChildren(): Array<PsiElement> = childList.toTypedArray()
  override fun getContainingFile(): PsiFile = file
  override fun getTextRange(): TextRange = TextRange(start, start + text.length)
  override fun getText(): String = text
  override fun getTextLength(): Int = text.length
  override fun getNode(): ASTNode = this
  override fun getElementType(): IElementType = type
  override fun getPsi(): PsiElement = this
  override fun toString(): String = "$type('${text.take(20)}')"
}

class HostPsiWhiteSpace(file: PsiFile, start: Int, text: String) : HostPsiElement(file, TokenType.WHITE_SPACE, start, text), PsiWhiteSpace

object HostPsiTree {
  /** The top-level elements of a file's text. */
  @JvmStatic
  fun parse(file: PsiFile, text: String): List<PsiElement> {
    val top = mutableListOf<HostPsiElement>()
    val open = ArrayDeque<Pair<Char, MutableList<HostPsiElement>>>()
    val groupStarts = ArrayDeque<Int>()
    fun current(): MutableList<HostPsiElement> = open.lastOrNull()?.second ?: top
    var i = 0
    while (i < text.length) {
      val c = text[i]
      val end = when {
        c.isWhitespace() -> run { var j = i; while (j < text.length && text[j].isWhitespace()) j++; j }
        c.isLetterOrDigit() || c == '_' -> run { var j = i; while (j < text.length && (text[j].isLetterOrDigit() || text[j] == '_')) j++; j }
        c == '"' || c == '\'' || c == '`' -> run {
          var j = i + 1
          while (j < text.length && text[j] != c && text[j] != '\n') j += if (text[j] == '\\') 2 else 1
          minOf(if (j < text.length && text[j] == c) j + 1 else j, text.length)
        }
        else -> i + 1
      }
      val piece = text.substring(i, end)
      when {
        c.isWhitespace() -> current() += HostPsiWhiteSpace(file, i, piece)
        c.isLetterOrDigit() || c == '_' -> current() += HostPsiElement(file, HostTokenTypes.WORD, i, piece)
        c == '"' || c == '\'' || c == '`' -> current() += HostPsiElement(file, HostTokenTypes.STRING, i, piece)
        c in HostTokenTypes.PAIRS -> {
          val children = mutableListOf<HostPsiElement>(HostPsiElement(file, HostTokenTypes.punctuation(c), i, piece))
          open.addLast(c to children)
          groupStarts.addLast(i)
        }
        open.isNotEmpty() && HostTokenTypes.PAIRS[open.last().first] == c -> {
          val (_, children) = open.removeLast()
          children += HostPsiElement(file, HostTokenTypes.punctuation(c), i, piece)
          current() += group(file, groupStarts.removeLast(), children, text)
        }
        else -> current() += HostPsiElement(file, HostTokenTypes.punctuation(c), i, piece)
      }
      i = end
    }
    while (open.isNotEmpty()) {
      val (_, children) = open.removeLast()
      current() += group(file, groupStarts.removeLast(), children, text)
    }
    for (element in top) element.parentElement = file
    return top
  }

  private fun group(file: PsiFile, start: Int, children: List<HostPsiElement>, text: String): HostPsiElement {
    val end = children.last().textRange.endOffset
    val node = HostPsiElement(file, HostTokenTypes.GROUP, start, text.substring(start, end))
    for (child in children) child.parentElement = node
    node.childList += children
    return node
  }
}
