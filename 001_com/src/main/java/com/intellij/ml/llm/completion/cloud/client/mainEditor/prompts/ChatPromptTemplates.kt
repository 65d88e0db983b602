/*
 * Helpers that turn completion context into prompt text. They wrap blocks in XML-like tags, trim
 * text line by line to a character budget, render context items as a file path plus tagged code,
 * and strip special tokens from text. trimFim is the entry point for trimming: it trims the prefix
 * from its start and the suffix from its end through the two private trimmers, then reports how
 * much budget remains.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem

internal fun StringBuilder.wrapWith(tag: String, block: StringBuilder.() -> Unit): StringBuilder {
  appendLine("<$tag>")
  block.invoke(this)
  appendLine("</$tag>")

  return this
}

/**
 * Keeps whole lines counted from the end while their running length stays below budget; newlines
 * are not counted, and "...\n" marks the cut. Example: "abc\ndefgh\nij" with budget 10 keeps "ij"
 * (2) and "defgh" (7), stops at "abc" (10), giving "...\ndefgh\nij".
 */
private fun trimFromEnd(text: String, budget: Int): String {
  if (budget > text.length) {
    return text
  }

  var tokensSpent = 0
  return text.lines()
    .takeLastWhile {
      tokensSpent += it.length
      tokensSpent < budget
    }
    .joinToString(prefix = "...\n", separator = "\n")
}

/**
 * Mirror of trimFromEnd: keeps leading lines while their running length stays below budget and
 * appends "...\n" after the last kept line.
 */
private fun trimFromStart(text: String, budget: Int): String {
  if (budget > text.length) {
    return text
  }

  var tokensSpent = 0
  return text.lineSequence()
    .takeWhile {
      tokensSpent += it.length
      tokensSpent < budget
    }
    .joinToString(prefix = "", separator = "\n", postfix = "...\n")
}

/**
 * Builds a lazy sequence, so callers pay only for the items they take.
 */
internal fun CloudCompletionContext.format() = items.asSequence().map { item ->
  buildString {
    appendLine("Filepath: ${item.filepath}")
    wrapWith("code") { 
      appendLine(item.content)
    }
  }
}

/**
 * The remaining count is tokensLeft minus the trimmed lengths, including the "..." markers.
 * Example: initialBudget 1000 gives prefix quota 500 and suffix quota 250.
 */
internal fun trimFim(initialBudget: Int,
                     tokensLeft: Int,
                     context: CloudCompletionContext): Triple<String, String, Int> {
  // Budget split: prefix gets 1/2, suffix gets 1/4
  var tokenCounter = tokensLeft

  // Trim prefix (keep the end)
  val quotaForPrefix = initialBudget / 2
  val trimmedPrefix = trimFromEnd(context.prefix.string, quotaForPrefix)
  tokenCounter -= trimmedPrefix.length

  // Trim suffix (keep the start)
  val quotaForSuffix = initialBudget / 4
  val trimmedSuffix = trimFromStart(context.suffix.string, quotaForSuffix)
  tokenCounter -= trimmedSuffix.length

  return Triple(trimmedPrefix, trimmedSuffix, tokenCounter)
}

/**
 * Removes every occurrence of each token, one token at a time in list order.
 */
internal fun removeExtraTokens(text: String, tokens: List<String>): String {
  var result = text
  tokens.forEach {
    result = result.replace(it, "")
  }
  return result
}
