package com.intellij.ml.llm.xml.completion.cloud

import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer

/** The enclosures of XML: tags' angle brackets and quoted attribute values. */
internal class XmlEnclosuresSupporter : MLCompletionEnclosuresSupporter {
  override val definition: MLCompletionEnclosuresDefinition =
    MLCompletionEnclosuresDefinition(mapOf("<" to ">"), setOf("\"", "'"))
  override val lexer: MLCompletionLexer = MLCompletionLexer.Default(definition)
}
