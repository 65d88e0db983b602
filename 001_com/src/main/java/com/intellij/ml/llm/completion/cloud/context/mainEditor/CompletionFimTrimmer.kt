package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.llm.completion.cloud.privacy.PString

/**
 * Trims the parts of a fill-in-the-middle prompt to a token budget: the prefix keeps its end and gets up to half of
 * the budget, the suffix keeps its start and gets up to a quarter, and context items follow in order while they fit
 * in what is left, at most [maxContextFiles] of them. Texts are cut at line starts.
 */
class CompletionFimTrimmer(
  private val budget: Int,
  private val maxContextFiles: Int,
  private val tokenizer: CloudCompletionTokenizer,
) {
  /** The trimmed parts of a prompt. */
  data class TrimmedFimData(
    val prefix: PStringEx,
    val suffix: PStringEx,
    val filePath: PStringEx,
    val items: List<ContextItem>,
  )

  private var fileContext: (suspend () -> FileContext)? = null
  private var filePath: (suspend () -> PStringEx)? = null
  private var contextItems: (suspend () -> List<ContextItem>)? = null

  fun withFileContext(provider: suspend () -> FileContext): CompletionFimTrimmer = apply { fileContext = provider }

  fun withFilePath(provider: suspend () -> PStringEx): CompletionFimTrimmer = apply { filePath = provider }

  fun withContextItems(provider: suspend () -> List<ContextItem>): CompletionFimTrimmer = apply { contextItems = provider }

  suspend fun buildRaw(): TrimmedFimData {
    val file = fileContext?.invoke() ?: FileContext(PString.EMPTY, PString.EMPTY)
    val prefix = keepEnd(file.prefix.string, budget / 2)
    val suffix = keepStart(file.suffix.string, budget / 4)
    var left = budget - tokenizer.countTokens(prefix) - tokenizer.countTokens(suffix)
    val items = contextItems?.invoke().orEmpty().take(maxContextFiles).takeWhile {
      left -= tokenizer.countTokens(it.content)
      left >= 0
    }
    return TrimmedFimData(PString(prefix), PString(suffix), filePath?.invoke() ?: PString.EMPTY, items)
  }

  private fun keepEnd(text: String, quota: Int): String {
    if (tokenizer.countTokens(text) <= quota) return text
    var spent = 0
    return text.split('\n').asReversed().takeWhile {
      spent += tokenizer.countTokens(it + "\n")
      spent <= quota
    }.asReversed().joinToString("\n")
  }

  private fun keepStart(text: String, quota: Int): String {
    if (tokenizer.countTokens(text) <= quota) return text
    var spent = 0
    return text.split('\n').takeWhile {
      spent += tokenizer.countTokens(it + "\n")
      spent <= quota
    }.joinToString("\n")
  }
}

/** A cloud completion context of the trimmed prompt parts. */
fun CompletionFimTrimmer.TrimmedFimData.toCloudContext(snapshot: com.intellij.ml.llm.completion.cloud.CloudCompletionRequest.Snapshot): CloudCompletionContext =
  CloudCompletionContext(prefix, suffix, filePath, items, snapshot)
