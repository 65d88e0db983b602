package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.components.serviceIfCreated
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.event.EditorFactoryEvent
import com.intellij.openapi.editor.event.EditorFactoryListener

/**
 * Shows profiler line hints in main editors when they are created and closes them
 * when the editor is released.
 */
class GoLineProfilerEditorListener : EditorFactoryListener {
  override fun editorCreated(event: EditorFactoryEvent) {
    val editor = event.editor
    // Only main editors get hints; other editor kinds are ignored.
    if (editor.editorKind != EditorKind.MAIN_EDITOR) return
    val project = editor.project ?: return
    // `serviceIfCreated` so we don't instantiate the service for every editor open.
    project.serviceIfCreated<GoLineProfilerService>()?.showHeatMapAsync(editor)
  }

  /**
   * The editor kind is not checked here, so release events from any editor kind reach the service.
   */
  override fun editorReleased(event: EditorFactoryEvent) {
    val editor = event.editor
    // Editors with no project cannot map to a project service and are skipped.
    val project = editor.project ?: return
    // Close any hints attached to the released editor.
    project.serviceIfCreated<GoLineProfilerService>()?.closeAnnotationsInEditor(editor)
  }
}
