package com.intellij.ml.llm.properties.completion

import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer

/** The enclosures of properties values: brackets and placeholders; values are not quoted. */
internal class PropertiesCompletionEnclosuresSupporter : MLCompletionEnclosuresSupporter {
  override val definition: MLCompletionEnclosuresDefinition =
    MLCompletionEnclosuresDefinition(mapOf("(" to ")", "[" to "]", "{" to "}"), emptySet())
  override val lexer: MLCompletionLexer = MLCompletionLexer.Default(definition)
}
