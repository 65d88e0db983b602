package com.jetbrains.thinclient.quickDoc

import com.intellij.lang.documentation.ide.IdeDocumentationTargetProvider
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createLifetime
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiFile
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdclient.editors.textControlId

// Documentation at an editor's offset comes from the backend: a target asks it for a quick doc session of the
// editor's text control; each new session ends the one before.
class ThinClientEditorDocumentationTargetProvider(val project: Project) : IdeDocumentationTargetProvider() {
  private val sessionLifetimes = SequentialLifetimes(project.createLifetime())

  val nextLifetime: Lifetime
    get() = sessionLifetimes.next()

  override fun documentationTargets(editor: Editor, file: PsiFile, offset: Int): List<DocumentationTarget> {
    val editorId = editor.textControlId ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, editorId, offset))
  }
}
