package org.jetbrains.completion.full.line.local.generation.generation

import com.intellij.lang.Language
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import org.jetbrains.completion.full.line.local.tokenizer.TokenizationContext
import org.jetbrains.completion.full.line.request.FullLineCompletionInput

/**
 * Builds a model's input from the editor: the file's name as meta information, the text after the caret as the
 * fill-in-the-middle block (a quarter of the budget at most) and the text before the caret, cut from its start to
 * fit the model's context size.
 */
class FullLineInputBuilder(private val tokenization: TokenizationContext) {
  fun build(
    editor: Editor,
    file: PsiFile,
    language: Language,
    offset: Int,
    config: FullLineInputBuilderConfig,
    maxContextSize: Int,
    multiline: Boolean,
  ): FullLineCompletionInput {
    val tokenizer = tokenization.tokenizer
    val text = editor.document.charsSequence
    val metaInfo = tokenizer.encode("<filename>${config.filename}\n")
    val suffix = tokenizer.encode(text.subSequence(offset, text.length).toString())
    val fim = suffix.copyOf(minOf(suffix.size, maxContextSize / 4))
    val prefix = tokenizer.encode(text.subSequence(0, offset).toString())
    val budget = (maxContextSize - metaInfo.size - fim.size).coerceAtLeast(0)
    val fileContext = prefix.copyOfRange(maxOf(0, prefix.size - budget), prefix.size)
    return FullLineCompletionInput(fileContext, metaInfo, fim, IntArray(0), IntArray(0))
  }
}
