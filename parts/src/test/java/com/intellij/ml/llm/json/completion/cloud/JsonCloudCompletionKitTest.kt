package com.intellij.ml.llm.json.completion.cloud

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.json.JsonLanguage
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.openapi.util.TextRange
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class JsonCloudCompletionKitTest {
  @Test
  fun `the JSON kit collects recent files with the schema and rejects a key its object already has`(@TempDir dir: Path) {
    val editor = openEditor(dir, "app.json", "{\"name\": \"a\", \"nested\": {\"port\": 1},\n <caret>\n}")
    val file = InlineCompletionEvent.DirectCall(editor).toRequest()!!.file
    val kit = CloudCompletionLanguageKit[JsonLanguage.INSTANCE]!!
    assertEquals("RecentWithSchema", kit.contextCollector.id)
    fun errors(suggestion: String) =
      kit.suggestionEnricher.enrich(editor, file, editor.caretModel.offset, suggestion, "", EnrichmentTool.Aspect.entries.toSet(), null).errors

    val duplicate = errors("\"name\": \"b\",").single()
    assertEquals(Severity.CRITICAL, duplicate.severity)
    assertEquals(TextRange(0, 6), duplicate.location)
    assertTrue(errors("\"port\": 2,").isEmpty(), "the nested object's key is another object's")
  }
}
