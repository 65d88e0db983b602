package com.intellij.ml.llm.completion.cloud.privacy

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.ml.llm.privacy.isAiIgnoreBlocked
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

/**
 * Which files cloud completion must not read or complete: those the project excludes from AI.
 */
object CompletionPrivacyUtils {
  fun isIgnored(file: PsiFile): Boolean = file.virtualFile?.let { isIgnored(it, file.project) } ?: false

  fun isIgnored(file: VirtualFile, project: Project): Boolean = isAiIgnoreBlocked(project, file)

  /** True when the request's file is excluded from AI. */
  fun isExcludedViaPrivacy(request: InlineCompletionRequest): Boolean = isIgnored(request.file)
}
