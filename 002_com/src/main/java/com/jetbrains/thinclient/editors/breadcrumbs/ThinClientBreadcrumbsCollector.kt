package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CrumbAction
import javax.swing.Action

/** The breadcrumbs of an editor come from the backend: at a caret offset the editor's crumbs session is asked. */
internal class ThinClientBreadcrumbsCollector {
  /** A crumb the backend gave, with the context actions it offers. */
  class RdCrumb(val project: Project, val text: String, val actions: List<CrumbAction>) {
    fun getContextActions(): List<Action> = actions.map { ThinClientBreadcrumbsCollectorRdCrumbGetContextActionsClosure1x1(it, this, it.name) }
  }

  /** Asks the backend for the crumbs at [offset] of [editor]. */
  suspend fun computeCrumbs(editor: Editor, offset: Int, scope: kotlinx.coroutines.CoroutineScope) {
    ThinClientBreadcrumbsCollectorComputeCrumbsClosure1x1(editor, offset)(scope)
  }
}
