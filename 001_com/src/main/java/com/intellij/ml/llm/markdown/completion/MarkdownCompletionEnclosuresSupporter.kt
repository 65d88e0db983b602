package com.intellij.ml.llm.markdown.completion

import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer

/** The enclosures of Markdown: link brackets and parentheses, code spans and double quotes. */
internal class MarkdownCompletionEnclosuresSupporter : MLCompletionEnclosuresSupporter {
  override val definition: MLCompletionEnclosuresDefinition =
    MLCompletionEnclosuresDefinition(mapOf("(" to ")", "[" to "]"), setOf("`", "\""))
  override val lexer: MLCompletionLexer = MLCompletionLexer.Default(definition)
}
