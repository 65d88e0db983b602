package com.intellij.ml.llm.json.completion.cloud

import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionLexer
import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiElement

/** The enclosures of JSON: objects, arrays and double-quoted strings. */
internal class JsonEnclosuresSupporter : MLCompletionEnclosuresSupporter {
  override val definition: MLCompletionEnclosuresDefinition =
    MLCompletionEnclosuresDefinition(mapOf("{" to "}", "[" to "]"), setOf("\""))
  override val lexer: MLCompletionLexer = MLCompletionLexer.Default(definition)
}

/** A multi-line suggestion suits a place where the rest of the line holds only closing brackets and commas. */
internal class JsonMultilineSupporter : MLCompletionMultilineSupporter {
  override fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int): Boolean {
    val lineEnd = document.getLineEndOffset(document.getLineNumber(offset))
    return document.charsSequence.subSequence(offset, lineEnd).all { it.isWhitespace() || it in "}]," }
  }
}

/** The post-processing of JSON suggestions: the common filters and transformers, adding none. */
internal class JsonPipelineConfigurator : MLCompletionPipelineConfigurator
