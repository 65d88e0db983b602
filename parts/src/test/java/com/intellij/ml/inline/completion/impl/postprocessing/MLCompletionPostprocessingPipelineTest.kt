package com.intellij.ml.inline.completion.impl.postprocessing

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.inline.completion.TestKit
import com.intellij.ml.inline.completion.TestPipelineProvider
import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKitBase
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.inline.completion.requestAt
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class MLCompletionPostprocessingPipelineTest {
  @TempDir
  lateinit var dir: Path

  private var files = 0

  private fun run(before: String, vararg suggestions: String) = runBlocking {
    val request = requestAt(openEditor(dir, "f${files++}.txt", before))
    TestPipelineProvider(request).provide().run(suggestions.map { RawMLCompletionProposal(it, 0.9) }, request)
  }

  @Test
  fun `secrets, e-mails and dangerous commands are filtered out`() {
    assertTrue(run("val key = <caret>", "\"hT7kQ9zX2mP4vL8nR3wB6yJ1cF5dG0sA\"").isEmpty(), "high entropy")
    assertTrue(run("to: <caret>", "john.doe@example.com").isEmpty(), "e-mail")
    assertTrue(run("os.system(\"<caret>", "rm -rf /\")").isEmpty(), "rm -rf")
    val aws = run("aws = <caret>", "AKIAIOSFODNN7EXAMPLE")
    assertTrue(aws.isEmpty(), "AWS key: $aws")
  }

  @Test
  fun `the best proposal passes and brackets it opens are closed by its suffix`() {
    val result = run("x = <caret>\nnext", "foo(bar[1", "ignored")
    assertEquals(1, result.size)
    assertEquals("foo(bar[1", result.single().suggestion)
    assertEquals("])", result.single().suffix.presentation)
  }

  @Test
  fun `a bracket already closed after the caret is not closed again`() {
    val result = run("call(<caret>)", "a, b(c")
    assertEquals(")", result.single().suffix.presentation)
  }

  @Test
  fun `an error the check finds only in the suffix is dropped and the proposal passes`() = runBlocking {
    val kit = object : MLCompletionLanguageKitBase() {
      override val languageSettings = TestKit.languageSettings
      override val suggestionEnricher = object : SuggestionEnricher {
        override fun enrich(editor: Editor, file: PsiFile, offset: Int, suggestion: String, suffix: String, aspects: Set<EnrichmentTool.Aspect>,
                            sessionLogger: MLCompletionSessionEventsReporter?, matchedSymbolsIndices: Set<Int>?) =
          SuggestionEnricher.Enrichment(listOf(CorrectnessError(TextRange.from(suggestion.length + 1, 1), Severity.CRITICAL, "suffix")))
      }
    }
    val inline = InlineCompletionEvent.DirectCall(openEditor(dir, "f${files++}.txt", "x = <caret>\nnext")).toRequest()!!
    val request = object : MLCompletionRequest(MLCompletionParameters.buildFrom(inline, kit, inline.file.language)) {
      override val languageKit = kit
    }
    val result = TestPipelineProvider(request).provide().run(listOf(RawMLCompletionProposal("foo(bar[1", 0.9)), request)
    assertEquals("foo(bar[1", result.single().suggestion)
  }
}
