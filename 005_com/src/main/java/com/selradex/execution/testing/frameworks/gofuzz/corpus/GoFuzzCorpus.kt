package com.selradex.execution.testing.frameworks.gofuzz.corpus

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.lexer.Lexer
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.psi.FileViewProvider
import com.intellij.psi.TokenType
import com.intellij.psi.tree.IElementType
import javax.swing.Icon

/**
 * The language of Go fuzz corpus files (testdata/fuzz/FuzzXxx/...): a "go test fuzz v1" header line
 * followed by one typed value a line, such as `string("abc")` or `int(5)`.
 */
object GoFuzzCorpusLanguage : Language("GoFuzzCorpus")

object GoFuzzCorpusFileType : LanguageFileType(GoFuzzCorpusLanguage) {
  override fun getName(): String = "GoFuzzCorpus"
  override fun getDescription(): String = "Go fuzz corpus"
  override fun getDefaultExtension(): String = ""
  override fun getIcon(): Icon? = null
}

/** Token types: the header line, a value line and the line breaks between them. */
object GoFuzzCorpusTokens {
  @JvmField val HEADER: IElementType = IElementType("GO_FUZZ_CORPUS_HEADER", GoFuzzCorpusLanguage)
  @JvmField val VALUE: IElementType = IElementType("GO_FUZZ_CORPUS_VALUE", GoFuzzCorpusLanguage)
}

/** Splits a corpus file into its lines: the first is the header, every other non-blank one a value. */
class GoFuzzCorpusLexer : Lexer() {
  private var buffer: CharSequence = ""
  private var start = 0
  private var end = 0
  private var bufferEnd = 0
  private var type: IElementType? = null

  override fun start(buffer: CharSequence, startOffset: Int, endOffset: Int, initialState: Int) {
    this.buffer = buffer
    bufferEnd = endOffset
    end = startOffset
    advance()
  }

  override fun getState(): Int = 0
  override fun getTokenType(): IElementType? = type
  override fun getTokenStart(): Int = start
  override fun getTokenEnd(): Int = end
  override fun getBufferSequence(): CharSequence = buffer
  override fun getBufferEnd(): Int = bufferEnd

  override fun advance() {
    start = end
    if (start >= bufferEnd) {
      type = null
      return
    }
    if (buffer[start].isWhitespace()) {
      while (end < bufferEnd && buffer[end].isWhitespace()) end++
      type = TokenType.WHITE_SPACE
      return
    }
    val header = (0 until start).all { buffer[it].isWhitespace() }
    while (end < bufferEnd && buffer[end] != '\n') end++
    while (end > start && buffer[end - 1].isWhitespace()) end--
    type = if (header) GoFuzzCorpusTokens.HEADER else GoFuzzCorpusTokens.VALUE
  }
}

/** The corpus file's tree is its lines under the file node. */
class GoFuzzCorpusParser : PsiParser {
  override fun parse(root: IElementType, builder: PsiBuilder): ASTNode {
    val marker = builder.mark()
    while (!builder.eof()) builder.advanceLexer()
    marker.done(root)
    return builder.treeBuilt
  }
}

class GoFuzzCorpusFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, GoFuzzCorpusLanguage) {
  override fun getFileType(): FileType = GoFuzzCorpusFileType
}
