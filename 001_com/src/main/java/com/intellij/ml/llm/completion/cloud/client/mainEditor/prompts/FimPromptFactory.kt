/*
 * Shared contract for fill-in-the-middle prompt factories. The default format encodes prefix,
 * suffix and context items through overridable hooks, then passes them to the template's compose.
 * Stop tokens come from the template.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor.prompts

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CompletionFimTrimmer
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem

@Suppress("PropertyName")
interface FimPromptFactory : PromptFactory {
  val fimTemplate: FimTemplate

  /**
   * Empty template markers are dropped, so an unused slot in the template never becomes a stop
   * token.
   */
  override val stopTokens: List<String> get() = fimTemplate.stopTokens.filterNot { it.isEmpty() }
  
  fun encodePrefix(prefix: String) = prefix
  fun encodeSuffix(suffix: String) = suffix
  fun encodeItem(item: ContextItem) = item.content
  /**
   * Every item is followed by a newline, including the last one.
   */
  fun encodeContext(items: List<ContextItem>) = buildString {
    for (item in items) {
      appendLine(encodeItem(item))
    }
  }

  /**
   * CodestralPromptFactory and MellumPromptFactory override this and build their strings directly,
   * bypassing the encode hooks.
   */
  override fun format(snapshot: CloudCompletionRequest.Snapshot,
             data: CompletionFimTrimmer.TrimmedFimData) = fimTemplate.compose(
    prefix = encodePrefix(data.prefix.string),
    suffix = encodeSuffix(data.suffix.string),
    context = encodeContext(data.items)
  )
}
