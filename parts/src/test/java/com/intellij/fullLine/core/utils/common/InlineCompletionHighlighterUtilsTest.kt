package com.intellij.fullLine.core.utils.common

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionGrayTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionTextElement
import com.intellij.ml.inline.completion.openEditor
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.TextRange
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Color
import java.nio.file.Path

class InlineCompletionHighlighterUtilsTest {
  @Test
  fun `a highlighted range splits the suggestion and is muted toward the editor's background`(@TempDir dir: Path) {
    val editor = openEditor(dir, "a.txt", "x = <caret>")
    val red = TextAttributes().apply { foregroundColor = Color(200, 0, 0) }
    val ranges = listOf(
      InlineCompletionSpecialRange.Highlighting(TextRange(8, 11), red),
      InlineCompletionSpecialRange.Highlighting(TextRange(9, 10), TextAttributes()), // inside the first: dropped
    )
    val elements = with(InlineCompletionHighlighterUtils) {
      listOf(InlineCompletionGrayTextElement("foo bar")).extendWithHighlights(editor, 4, ranges, InlineCompletionHighlighterUtils.DEFAULT_COLOR_MUTE_ALPHA)
    }
    assertEquals(listOf("foo ", "bar"), elements.map { it.text })
    assertTrue(elements[0] is InlineCompletionGrayTextElement)
    // 140 parts of the colour and 115 of the white background, in 255
    assertEquals(Color(224, 115, 115), (elements[1] as InlineCompletionTextElement).getAttributes(editor).foregroundColor)
  }
}
