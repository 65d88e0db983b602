package com.intellij.ml.llm.terraform.completion.cloud

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.openapi.util.TextRange
import org.intellij.terraform.config.TerraformLanguage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class TfCloudCompletionKitTest {
  @Test
  fun `the Terraform kit collects the folder's variables and rejects an argument its block already sets`(@TempDir dir: Path) {
    val editor = openEditor(dir, "main.tf", "resource \"a\" \"b\" {\n  name = \"x{\"\n  tags { name = 1 }\n  <caret>\n}\n")
    val file = InlineCompletionEvent.DirectCall(editor).toRequest()!!.file
    val kit = CloudCompletionLanguageKit[TerraformLanguage]!!
    assertEquals("DirectoryVariablesAndLocals", kit.contextCollector.id)
    fun errors(suggestion: String) =
      kit.suggestionEnricher.enrich(editor, file, editor.caretModel.offset, suggestion, "", EnrichmentTool.Aspect.entries.toSet(), null).errors

    assertEquals(listOf(TextRange(0, 4)), errors("name = \"y\"").map { it.location })
    assertTrue(errors("count = 2").isEmpty())
  }
}
