package com.intellij.ml.llm.properties.completion.enrichment

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.lang.properties.PropertiesLanguage
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.openapi.util.TextRange
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class PropertiesSuggestionEnricherTest {
  @Test
  fun `a suggested key that another line defines is a critical error, a new key or a comment is not`(@TempDir dir: Path) {
    val editor = openEditor(dir, "app.properties", "server.port=8080\n# server.host\nserver.<caret>\n")
    val file = InlineCompletionEvent.DirectCall(editor).toRequest()!!.file
    val enricher = CloudCompletionLanguageKit[PropertiesLanguage.INSTANCE]!!.suggestionEnricher
    fun errors(suggestion: String) =
      enricher.enrich(editor, file, editor.caretModel.offset, suggestion, "", EnrichmentTool.Aspect.entries.toSet(), null).errors

    val duplicate = errors("port=9090").single()
    assertEquals(Severity.CRITICAL, duplicate.severity)
    assertEquals(TextRange(0, 9), duplicate.location)
    assertEquals(emptyList<Any>(), errors("host=local"))
  }
}
