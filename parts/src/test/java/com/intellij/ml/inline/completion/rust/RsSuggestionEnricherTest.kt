package com.intellij.ml.inline.completion.rust

import com.intellij.ml.inline.completion.TestKit
import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.RawEnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.features.correctness.SpecialRange
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKitBase
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.openEditor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.rust.lang.core.psi.ext.fullLineCompletionCopy
import java.nio.file.Path

class RsSuggestionEnricherTest {
  @TempDir
  lateinit var dir: Path

  /** Reports an unwrap in the file with the suggestion as a critical error, at its offsets within the suggestion. */
  private val unwrapCheck = object : RawEnrichmentTool(EnrichmentTool.Aspect.RED_CODE_ANALYSIS) {
    override fun run(editor: Editor, originalFile: PsiFile, suggestionOffset: Int, suggestion: String, fileWithSuggestion: PsiFile,
                     suggestionRange: TextRange): List<SpecialRange> {
      val at = fileWithSuggestion.text.indexOf(".unwrap()")
      return if (at < 0) emptyList() else listOf(CorrectnessError(TextRange.from(at - suggestionOffset, 9), Severity.CRITICAL, "unwrap"))
    }
  }

  private val kit = object : MLCompletionLanguageKitBase(), RsMLCompletionLanguageKit {
    override val languageSettings = TestKit.languageSettings
    override fun getCustomEnrichmentTools(): List<EnrichmentTool> = listOf(unwrapCheck)
  }

  @Test
  fun `the suggestion is checked in a copy of the file that skips the closers it matched, by the tools of the asked aspects`() {
    val editor = openEditor(dir, "main.rs", "let x = f(<caret>);")
    val file = PsiManager.getInstance(editor.project).findFile(editor.virtualFile)!!
    val enricher = RsSuggestionEnricher(kit, MLCompletionStringLiteralSupporter.Default)
    val all = EnrichmentTool.Aspect.values().toSet()

    val enrichment = enricher.enrich(editor, file, 10, "g().unwrap())", ")", all, null, setOf(0))
    val copy = enrichment.fileWithSuggestion!!
    assertEquals("let x = f(g().unwrap()) ;", copy.text)
    assertSame(file, copy.originalFile)
    assertTrue(copy.fullLineCompletionCopy)
    assertEquals(TextRange(10, 23), enrichment.suggestionRange)
    assertEquals(listOf(CorrectnessError(TextRange(3, 12), Severity.CRITICAL, "unwrap")), enrichment.errors)

    val highlightingOnly = enricher.enrich(editor, file, 10, "g().unwrap())", ")", setOf(EnrichmentTool.Aspect.HIGHLIGHTING), null, setOf(0))
    assertTrue(highlightingOnly.errors.isEmpty(), "the red-code check runs only when its aspect is asked for")
  }
}
