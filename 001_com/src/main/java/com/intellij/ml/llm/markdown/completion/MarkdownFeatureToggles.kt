package com.intellij.ml.llm.markdown.completion

import com.intellij.openapi.util.registry.Registry

/** Registry switches of Markdown cloud completion. */
internal object MarkdownFeatureToggles {
  /** Markdown text goes to the text completion service instead of the code completion model. */
  val useGrazieForTextCompletionInMarkdown: Boolean
    get() = Registry.get("completion.cloud.useGrazieForTextCompletionInMarkdown").asString().toBoolean()
}
