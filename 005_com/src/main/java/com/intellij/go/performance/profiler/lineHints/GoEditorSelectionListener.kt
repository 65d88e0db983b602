/*
 * Whenever the selected file editor changes, this hands the editor that lost selection to the line
 * profiler service.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project

/**
 * Listener for editor selection changes.
 * Delegates to GoLineProfilerService for processing.
 */
class GoEditorSelectionListener(private val project: Project) : FileEditorManagerListener {
  override fun selectionChanged(event: FileEditorManagerEvent) {
    // Only a previously selected text editor is passed on; if there was none, or it was not a text
    // editor, nothing happens.
    val oldEditor = event.oldEditor as? TextEditor ?: return
    // getServiceIfCreated never instantiates the service, so switching editors before it exists
    // does nothing.
    val service = project.getServiceIfCreated(GoLineProfilerService::class.java) ?: return
    service.onEditorSelectionChanged(oldEditor.editor)
  }
}
