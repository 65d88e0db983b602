package com.selradex.dfa.ui.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import javax.swing.JComponent

/** A preview of a file of a trace, shown beside the trace's tree; released with [parentDisposable]. */
internal class DfaTracePreviewEditor(project: Project, file: PsiFile, parentDisposable: Disposable) : Disposable {
    val editor: EditorEx = EditorFactory.getInstance()
        .createViewer(PsiDocumentManager.getInstance(project).getDocument(file)!!, project, EditorKind.PREVIEW) as EditorEx

    val component: JComponent
        get() = editor.component

    init {
        Disposer.register(parentDisposable, this)
    }

    override fun dispose() {
        EditorFactory.getInstance().releaseEditor(editor)
    }
}
