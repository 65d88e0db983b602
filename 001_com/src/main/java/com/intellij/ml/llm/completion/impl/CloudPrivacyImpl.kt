/*
 * Adapts privacy checks and redaction helpers to CloudPrivacyAPI, turning document text, file
 * paths and file contents into PString values after passing them through privacySafe(project) and
 * unwrap(). Exclusion and ignore checks delegate to CompletionPrivacyUtils and isAiIgnoreBlocked,
 * and nothing is cached between calls.
 */
package com.intellij.ml.llm.completion.impl

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.ml.inline.completion.api.CloudPrivacyAPI
import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.llm.completion.cloud.privacy.CompletionPrivacyUtils
import com.intellij.ml.llm.completion.cloud.privacy.PString
import com.intellij.ml.llm.privacy.extensions.privacySafe
import com.intellij.ml.llm.privacy.fileContentReaders.ContentsRedactor
import com.intellij.ml.llm.privacy.isAiIgnoreBlocked
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.util.concurrency.annotations.RequiresReadLock

import org.jetbrains.annotations.ApiStatus

@Deprecated("Use API from AIA directly")
@ApiStatus.ScheduledForRemoval
object CloudPrivacyImpl : CloudPrivacyAPI {
  override fun isExcludedViaPrivacy(req: InlineCompletionRequest): Boolean {
    // A request whose editor has no backing virtual file counts as not excluded, and
    // CompletionPrivacyUtils is then never consulted.
    return req.editor.virtualFile != null && CompletionPrivacyUtils.isExcludedViaPrivacy(req)
  }

  @RequiresReadLock
  override fun isIgnored(file: VirtualFile, project: Project): Boolean {
    return isAiIgnoreBlocked(project, file)
  }

  override fun toPString(document: Document, project: Project, range: TextRange): PStringEx {
    // The range is read through the project's privacy-safe view of the document, so the PString
    // holds what unwrap() returns rather than raw document text.
    return PString(document.privacySafe(project).getText(range).unwrap())
  }

  override fun toPString(file: PsiFile, project: Project): PStringEx? {
    // Returns null when the PsiFile has no virtual file or no project-relative path.
    return file.virtualFile?.privacySafe(project)?.projectRelativePath?.unwrap()?.let { PString(it) }
  }

  override fun toPString(vFile: VirtualFile, project: Project): PStringEx {
    // Unlike the PsiFile overload, a missing project-relative path yields PString.EMPTY instead of
    // null.
    return vFile.privacySafe(project).projectRelativePath?.unwrap()?.let { PString(it) } ?: PString.EMPTY
  }

  override fun toPStringUnsafe(any: Any, project: Project?, range: TextRange?): String? {
    // Ignores all arguments and returns null for any input.
    return null
  }

  override fun readVirtualFile(vFile: VirtualFile, project: Project): PStringEx =
    PString(vFile.privacySafe(project).readText().unwrap())

  override fun privacyMessage(): String = ContentsRedactor.PRIVACY_MESSAGE.unwrap()

}
