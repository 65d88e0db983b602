package com.intellij.ml.llm.xml.completion.cloud

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.lang.xml.XMLLanguage
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.openapi.util.TextRange
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class XmlCloudCompletionKitTest {
  @Test
  fun `the XML kit rejects a closing tag of another element than the open one`(@TempDir dir: Path) {
    val editor = openEditor(dir, "pom.xml", "<project><name><caret></project>")
    val file = InlineCompletionEvent.DirectCall(editor).toRequest()!!.file
    val kit = CloudCompletionLanguageKit[XMLLanguage.INSTANCE]!!
    fun errors(suggestion: String) =
      kit.suggestionEnricher.enrich(editor, file, editor.caretModel.offset, suggestion, "", EnrichmentTool.Aspect.entries.toSet(), null).errors

    assertEquals(listOf(TextRange(3, 13)), errors("app</project>").map { it.location })
    assertTrue(errors("app</name>").isEmpty())
    assertTrue(errors("<b x=\"1\"/>app</name>").isEmpty(), "an empty element opens nothing")
  }
}
