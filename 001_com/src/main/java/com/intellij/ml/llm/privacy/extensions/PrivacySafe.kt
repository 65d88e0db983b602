package com.intellij.ml.llm.privacy.extensions

import com.intellij.ml.llm.privacy.PSString
import com.intellij.ml.llm.privacy.fileContentReaders.ContentsRedactor
import com.intellij.ml.llm.privacy.isAiIgnoreBlocked
import com.intellij.ml.llm.privacy.relativePath
import com.intellij.ml.llm.privacy.trustedStringBuilders.privacyConst
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile

/**
 * A file as a model may see it: its content is replaced by [ContentsRedactor.PRIVACY_MESSAGE] when it is excluded
 * from AI.
 */
class PrivacySafeVirtualFile(private val file: VirtualFile, private val project: Project) {
  private val blocked: Boolean get() = isAiIgnoreBlocked(project, file)

  fun readText(): PSString {
    if (blocked) return ContentsRedactor.PRIVACY_MESSAGE
    val document = FileDocumentManager.getInstance().getCachedDocument(file)
    return (document?.text ?: String(file.contentsToByteArray(), Charsets.UTF_8)).privacyConst
  }

  /** The path under the project's folder, or null for a file outside it. */
  val projectRelativePath: PSString?
    get() = project.basePath?.let { relativePath(it, file.path) }?.privacyConst
}

class PrivacySafeDocument(private val document: Document, private val project: Project) {
  private val blocked: Boolean
    get() = FileDocumentManager.getInstance().getFile(document)?.let { isAiIgnoreBlocked(project, it) } ?: false

  fun getText(range: TextRange): PSString = if (blocked) ContentsRedactor.PRIVACY_MESSAGE else document.getText(range).privacyConst
}

fun VirtualFile.privacySafe(project: Project): PrivacySafeVirtualFile = PrivacySafeVirtualFile(this, project)

fun Document.privacySafe(project: Project): PrivacySafeDocument = PrivacySafeDocument(this, project)
