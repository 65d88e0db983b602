/*
 * Builds a Swing panel that describes one completion proposal. setText stacks plain-text editor
 * views, setPreview makes a highlighted view of the proposal set among nearby context lines, and
 * setDescription stores a caption. Each setter returns the builder so calls can be chained. build
 * then lays the collected parts out on the EDT through ProposalComponentBuilderBuildClosure2x1, so
 * the setters must run before it.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.components

import com.intellij.ml.diagnostics.ui.components.CodeEditorView
import com.intellij.ml.inline.completion.impl.diagnostic.PreviewContext
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.fileTypes.PlainTextFileType
import com.intellij.openapi.util.TextRange
import com.intellij.ui.dsl.builder.panel
import java.awt.Dimension
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProposalComponentBuilder(private val disposable: Disposable) {

  /**
   * The vertical box layout stacks each setText view below the previous one.
   */
  internal val textComponent: JPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  internal var previewComponent: JComponent? = null
  internal var description: String? = null

  suspend fun setText(
    text: String,
    customHighlighting: List<Pair<TextRange, TextAttributes>> = emptyList(),
  ) : ProposalComponentBuilder {
    val component = CodeEditorView.create(text, range = null, PlainTextFileType.INSTANCE, disposable, startLineOffset = 0, customHighlighting = customHighlighting)
    component.minimumSize = Dimension(300, 50)
    // Swing containers are changed on the EDT, which is why the add is switched onto it.
    withContext(Dispatchers.EDT) {
      textComponent.add(component)
    }
    return this
  }

  suspend fun setPreview(proposal: String, previewContext: PreviewContext?, disposable: Disposable): ProposalComponentBuilder {
    if (previewContext == null) {
      return this
    }

    // This keeps only the last PREVIEW_CONTEXT_LINES lines of the prefix. A prefix of 8 lines
    // gives an offset of 3, while one of 3 lines is coerced to 0. The same offset numbers the
    // view's lines.
    val startLineOffset = (previewContext.prefix.lines().size - PREVIEW_CONTEXT_LINES).coerceAtLeast(0)
    val prefix = previewContext.prefix.lines().drop(startLineOffset).joinToString("\n")
    // The proposal is appended straight after the last prefix line. From the proposal plus suffix,
    // it keeps as many lines as the proposal has plus 5 more.
    val code = prefix + (proposal + previewContext.suffix).lines().take(PREVIEW_CONTEXT_LINES + proposal.lines().size).joinToString("\n")
    // The highlight covers the proposal right after the prefix. A 40-character prefix and a
    // 12-character proposal give the range 40 to 52.
    val range = TextRange(0, proposal.length).shiftRight(prefix.length)
    // Languages without an associated file type fall back to plain text.
    val type = previewContext.language.associatedFileType ?: PlainTextFileType.INSTANCE

    // The view is tied to the disposable passed to this method, not to the constructor's.
    val component = CodeEditorView.create(code, range, type, disposable, startLineOffset = startLineOffset)
    component.minimumSize = Dimension(500, 50)
    previewComponent = component
    return this
  }

  fun setDescription(description: String): ProposalComponentBuilder {
    this.description = description
    return this
  }

  suspend fun build() : JPanel = withContext(Dispatchers.EDT) {
    panel(ProposalComponentBuilderBuildClosure2x1(this@ProposalComponentBuilder))
  }

}

// Number of context lines shown before and after the proposal in the preview
private const val PREVIEW_CONTEXT_LINES = 5
