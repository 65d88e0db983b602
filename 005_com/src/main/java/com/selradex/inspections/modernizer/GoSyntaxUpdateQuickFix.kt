/*
 * Base for quick fixes that show a syntax-update icon, take over the intention bulb, and can
 * record the range of an element they changed. markForAnalyzeButton tracks that range with a range
 * marker and, once all documents are committed, stores it with the document's modification stamp
 * under GO_SYNTAX_UPDATE_STATE_KEY on the file. It also registers an undoable action whose undo
 * clears that stored state and the editor's stamp through clearAllMarkers.
 */
package com.selradex.inspections.modernizer

import com.selradex.GoIcons
import com.intellij.codeInsight.hints.codeVision.ModificationStampUtil
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewUtils
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement
import com.intellij.openapi.command.undo.BasicUndoableAction
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Iconable
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import javax.swing.Icon

abstract class GoSyntaxUpdateQuickFix(element: PsiElement) : LocalQuickFixAndIntentionActionOnPsiElement(element),
                                                             CustomizableIntentionAction, Iconable {

    override fun getIcon(flags: Int): Icon = GoIcons.SYNTAX_UPDATE

    override fun isOverrideIntentionBulb(): Boolean = true

    protected fun markForAnalyzeButton(editor: Editor, element: PsiElement) {
        // Invalid elements and intention-preview elements are skipped, so previews store no state.
        if (!element.isValid) return
        if (IntentionPreviewUtils.isPreviewElement(element)) return
        val psiFile = element.containingFile ?: return
        val project = element.project
        val psiManager = PsiDocumentManager.getInstance(project)
        val document = psiManager.getDocument(psiFile) ?: return
        // The marker moves with later edits around the element's text.
        val rangedMarker = document.createRangeMarker(element.textRange)
        // Registered before the deferred store, so undoing the fix removes whatever marker was
        // stored.
        UndoManager.getInstance(project)
            .undoableActionPerformed(ClearMarkerUndoableAction(project, editor, document))
        psiManager.performLaterWhenAllCommitted {
            // The marker becomes invalid if its text is removed before commit completes; then
            // nothing is stored.
            if (!rangedMarker.isValid) return@performLaterWhenAllCommitted
            // The stamp is read when the deferred block runs, after all documents are committed.
            psiFile.putUserData(GO_SYNTAX_UPDATE_STATE_KEY, GoSyntaxUpdateMarkerState(rangedMarker, document.modificationStamp))
        }
    }

    companion object {
        fun clearAllMarkers(project: Project,
                            editor: Editor,
                            document: Document) {
            // A cached lookup; a null result is handled by clearMarkerFromFile.
            val psiFile = PsiDocumentManager.getInstance(project).getCachedPsiFile(document)
            clearMarkerFromFile(psiFile)
            ModificationStampUtil.clearModificationStamp(editor)
        }

        fun clearMarkerFromFile(psiFile: PsiFile?) {
            psiFile ?: return
            psiFile.getUserData(GO_SYNTAX_UPDATE_STATE_KEY)?.let { state ->
                state.rangeMarker.dispose()
                psiFile.putUserData(GO_SYNTAX_UPDATE_STATE_KEY, null)
            }
        }
    }

    private class ClearMarkerUndoableAction(private val project: Project,
                                            private val editor: Editor,
                                            document: Document) : BasicUndoableAction(document) {
        override fun undo() {
            // Reads back the document passed to the constructor.
            val documentReference = affectedDocuments?.firstOrNull() ?: return
            val document = documentReference.document ?: return
            clearAllMarkers(project, editor, document)
        }

        /**
         * Redo does nothing, so redoing the fix does not restore a cleared marker.
         */
        override fun redo() {
        }
    }
}
