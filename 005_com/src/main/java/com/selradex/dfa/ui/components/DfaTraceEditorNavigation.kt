package com.selradex.dfa.ui.components

import com.selradex.dfa.ui.descriptors.DfaTrace
import com.selradex.i18n.GoBundle
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.MarkupModel
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiDocumentManager
import com.intellij.rml.dfa.ir.IrLocation
import com.selradex.dfa.ui.descriptors.getPsiFile
import javax.swing.JTree
import javax.swing.tree.TreeNode
import javax.swing.tree.TreePath

private val TRACE_HIGHLIGHTERS = Key.create<List<Pair<MarkupModel, RangeHighlighter>>>("go.dfa.trace.highlighters")

private const val TRACE_LAYER = 6000

/**
 * Highlights the steps of [trace] up to [idx] in the project's open editors of their files: the step at [idx] in the
 * sink's colour, the ones before in the hint colour. The highlight shown before goes first; a null trace or an index
 * below 0 only clears it.
 */
internal fun highlightTraceInEditor(project: Project, trace: DfaTrace?, idx: Int) {
    project.getUserData(TRACE_HIGHLIGHTERS)?.forEach { (markup, highlighter) -> markup.removeHighlighter(highlighter) }
    project.putUserData(TRACE_HIGHLIGHTERS, null)
    if (trace == null || idx < 0) return
    val added = mutableListOf<Pair<MarkupModel, RangeHighlighter>>()
    trace.locations.take(idx + 1).forEachIndexed { stepIdx, location ->
        val document = location.getPsiFile(project)?.let { PsiDocumentManager.getInstance(project).getDocument(it) } ?: return@forEachIndexed
        if (location.offset2 > document.textLength) return@forEachIndexed
        val attributes = TextAttributes().apply {
            foregroundColor = if (stepIdx == idx) DfaTracePanel.SINK_TEXT_COLOR else DfaTracePanel.HINT_TEXT_COLOR
        }
        for (editor in EditorFactory.getInstance().getEditors(document, project)) {
            val highlighter = editor.markupModel.addRangeHighlighter(location.offset1, location.offset2, TRACE_LAYER, attributes, HighlighterTargetArea.EXACT_RANGE)
            added += editor.markupModel to highlighter
        }
    }
    project.putUserData(TRACE_HIGHLIGHTERS, added)
}

/** Opens the location's file in the main editor at the location. */
internal fun openLocationInEditor(location: IrLocation, project: Project) {
    val file = LocalFileSystem.getInstance().findFileByPath(location.filePath.ifEmpty { return }) ?: return
    val document = location.getPsiFile(project)?.let { PsiDocumentManager.getInstance(project).getDocument(it) }
    val line = document?.takeIf { location.offset1 <= it.textLength }?.getLineNumber(location.offset1) ?: (location.line - 1)
    val column = document?.takeIf { line >= 0 }?.let { location.offset1 - it.getLineStartOffset(line) } ?: 0
    OpenFileDescriptor(project, file, line, column).navigate(true)
}

/** Puts the caret of the preview at the location and selects its range. */
internal fun EditorEx.openLocation(location: IrLocation) {
    if (location.offset2 > document.textLength) return
    caretModel.moveToOffset(location.offset1)
    selectionModel.setSelection(location.offset1, location.offset2)
}

/** The label of the step [idx] of a trace of [size] steps: the source, the sink, or a step between. */
internal fun getNodeLabelText(idx: Int, size: Int): String = when (idx) {
    size - 1 -> GoBundle.message("go.dfa.global.ui.trace.node.sink")
    0 -> GoBundle.message("go.dfa.global.ui.trace.node.source")
    else -> GoBundle.message("go.dfa.global.ui.trace.node.step", idx)
}

/** Expands the node of [path] and every node below it. */
internal fun expandAll(tree: JTree, path: TreePath) {
    val node = path.lastPathComponent as? TreeNode ?: return
    for (child in node.children()) {
        expandAll(tree, path.pathByAddingChild(child))
    }
    tree.expandPath(path)
}
