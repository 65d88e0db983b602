/*
 * Drops the Go syntax-update marker state kept as user data on a PSI file when an edit lands
 * outside the marked range or when the user switches away from that file's editor. Both handlers
 * get the project's GoSyntaxUpdateListenerService scope and launch a coroutine there, reading
 * documents and PSI inside readAction. clearMarker disposes the range marker and removes the key,
 * so later events find no state and return early.
 */
package com.selradex.inspections.modernizer

import com.intellij.codeInsight.hints.codeVision.ModificationStampUtil
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.ProjectLocator
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import kotlinx.coroutines.launch

/**
 * Removes syntax update hint if code changes outside it
 */
class GoSyntaxUpdateChangeListener : DocumentListener, FileEditorManagerListener {
  override fun documentChanged(event: DocumentEvent) {
    val document = event.document
    val file = FileDocumentManager.getInstance()
      .getFile(document) ?: return
    val project = ProjectLocator.getInstance()
      .guessProjectForFile(file) ?: return
    if (project.isDisposed) return
    // The stamp is read now, before launching, so the coroutine compares the stamp of this edit
    // rather than whatever the document holds when it runs.
    val newModStamp = document.modificationStamp
    val cs = project.service<GoSyntaxUpdateListenerService>().cs
    cs.launch {
      val psiFile = readAction {
        // Only an already built PSI file is looked up; if none exists, no marker can be attached,
        // so nothing is done.
        PsiDocumentManager.getInstance(project).getCachedPsiFile(document)
      } ?: return@launch
      val state = psiFile.getUserData(GO_SYNTAX_UPDATE_STATE_KEY) ?: return@launch
      // An edit whose stamp is not newer than the marker's creation stamp is treated as older than
      // the marker and skipped.
      if (newModStamp <= state.documentModStampWhenCreated) {
        // this document change has happened before the marker was created - we should ignore this event.
        return@launch
      }
      val editStart = event.offset
      // oldLength marks the end of the replaced span in the old text, so an insertion has
      // editStart equal to editEnd.
      val editEnd = event.offset + event.oldLength
      val markerStart = state.rangeMarker.startOffset
      val markerEnd = state.rangeMarker.endOffset
      // Example: with the marker at 10..20, an edit at offset 25 with oldLength 3 gives 25 > 20,
      // so it is outside and the marker is cleared. An edit at offset 5 with oldLength 5 ends at
      // 10, which is not < 10, so an edit touching the boundary counts as inside.
      val isOutside = editEnd < markerStart || editStart > markerEnd
      if (isOutside) {
        clearMarker(psiFile, state)
      }
    }
  }

  override fun selectionChanged(event: FileEditorManagerEvent) {
    val project = event.manager.project
    if (project.isDisposed) return
    val cs = project.service<GoSyntaxUpdateListenerService>().cs
    cs.launch {
      val oldEditor = event.oldEditor ?: return@launch
      val oldFile = oldEditor.file ?: return@launch
      // Only text editors are handled, because the editor is needed below to reset its stamp.
      val editor = (oldEditor as? TextEditor)?.editor ?: return@launch
      val document = readAction {
        FileDocumentManager.getInstance().getDocument(oldFile)
      } ?: return@launch
      val psiFile = readAction {
        PsiDocumentManager.getInstance(project).getPsiFile(document)
      } ?: return@launch
      val state = psiFile.getUserData(GO_SYNTAX_UPDATE_STATE_KEY) ?: return@launch
      // Switching away clears the marker wherever the caret or edits were.
      clearMarker(psiFile, state);

      // Reset the editor's modification stamp so its code vision hints get rebuilt
      ModificationStampUtil.clearModificationStamp(editor)
    }
  }

  internal fun clearMarker(
    file: PsiFile,
    state: GoSyntaxUpdateMarkerState,
  ) {
    // The range marker is disposed before the key is removed, so no marker stays tracked once the
    // state is unreachable.
    state.rangeMarker.dispose()
    file.putUserData(GO_SYNTAX_UPDATE_STATE_KEY, null)
  }
}
