package com.intellij.ml.inline.completion.api

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

/**
 * Decides which files and texts may be sent to a model, and gives them as privacy-checked strings.
 */
interface CloudPrivacyAPI {
  fun isExcludedViaPrivacy(req: InlineCompletionRequest): Boolean

  fun isIgnored(file: VirtualFile, project: Project): Boolean

  fun toPString(document: Document, project: Project, range: TextRange): PStringEx

  fun toPString(file: PsiFile, project: Project): PStringEx?

  fun toPString(vFile: VirtualFile, project: Project): PStringEx

  fun toPStringUnsafe(any: Any, project: Project?, range: TextRange?): String?

  fun readVirtualFile(vFile: VirtualFile, project: Project): PStringEx

  fun privacyMessage(): String
}
