package com.intellij.lang.documentation.ide

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiFile

/** Host stand-in: the project service that gives the documentation targets at an offset of an editor. */
abstract class IdeDocumentationTargetProvider {
  abstract fun documentationTargets(editor: Editor, file: PsiFile, offset: Int): List<DocumentationTarget>

  companion object {
    @JvmStatic
    fun getInstance(project: Project): IdeDocumentationTargetProvider = project.service()
  }
}
