// Host stand-in: a read-only view of code. The stand-in is a text area with line numbers from startLineOffset + 1;
// the range is highlighted, and each custom highlighting is drawn in its effect colour.
package com.intellij.ml.diagnostics.ui.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.util.TextRange
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBScrollPane
import javax.swing.JComponent
import javax.swing.JTextArea
import javax.swing.text.DefaultHighlighter

object CodeEditorView {
  fun create(
    text: String,
    range: TextRange?,
    fileType: FileType,
    disposable: Disposable,
    startLineOffset: Int,
    customHighlighting: List<Pair<TextRange, TextAttributes>> = emptyList(),
  ): JComponent {
    val area = JTextArea(text).apply { isEditable = false }
    fun highlight(r: TextRange, color: java.awt.Color) {
      if (r.endOffset <= text.length) area.highlighter.addHighlight(r.startOffset, r.endOffset, DefaultHighlighter.DefaultHighlightPainter(color))
    }
    range?.let { highlight(it, JBColor.LIGHT_GRAY) }
    for ((r, attributes) in customHighlighting) attributes.effectColor?.let { highlight(r, it) }
    val lines = (1..text.lines().size).joinToString("\n") { (it + startLineOffset).toString() }
    return JBScrollPane(area).apply { setRowHeaderView(JTextArea(lines).apply { isEditable = false }) }
  }
}
