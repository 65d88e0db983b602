package com.intellij.ml.llm.codeEngine

import ai.grazie.code.features.common.completion.context.strategy.DocumentProvider
import ai.grazie.code.features.common.completion.context.strategy.EditorActivityProvider
import ai.grazie.code.features.common.completion.context.strategy.FileSystemProvider
import ai.grazie.code.features.common.completion.context.strategy.LanguageProvider
import ai.grazie.code.features.common.completion.context.strategy.TextSearchProvider
import ai.grazie.code.features.common.completion.context.strategy.WorkspaceProvider
import com.intellij.ml.llm.privacy.isAiIgnoreBlocked
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.ex.IdeDocumentHistory
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VirtualFile

/** A file of the IDE as the code engine's strategies address it. */
data class IJVirtualPath(val file: VirtualFile) {
  override fun toString(): String = file.path
}

/** The language of a file from its file type. */
object IJLanguageProvider : LanguageProvider<IJVirtualPath> {
  override fun languageOf(path: IJVirtualPath): String? =
    (FileTypeManager.getInstance().getFileTypeByFileName(path.file.name) as? LanguageFileType)?.language?.id?.lowercase()
}

/** Files as the IDE's virtual file system has them. */
sealed class IJFileSystemProvider : FileSystemProvider<IJVirtualPath> {
  /** Reads and lists files, never changes them. */
  object ReadOnly : IJFileSystemProvider()

  override fun read(path: IJVirtualPath): String? =
    if (path.file.isDirectory || !path.file.isValid) null else String(path.file.contentsToByteArray(), Charsets.UTF_8)

  override fun parent(path: IJVirtualPath): IJVirtualPath? = path.file.parent?.let(::IJVirtualPath)

  override fun children(path: IJVirtualPath): List<IJVirtualPath> = path.file.children.orEmpty().map(::IJVirtualPath)

  override fun name(path: IJVirtualPath): String = path.file.name

  override fun stringPath(path: IJVirtualPath): String = path.file.path
}

/** The content files of a project that are not excluded from AI. */
class IJProjectWorkspaceProvider(private val project: Project) : WorkspaceProvider<IJVirtualPath> {
  override fun files(): Sequence<IJVirtualPath> {
    val result = mutableListOf<IJVirtualPath>()
    ProjectFileIndex.getInstance(project).iterateContent { file ->
      if (!file.isDirectory && !isAiIgnoreBlocked(project, file)) result += IJVirtualPath(file)
      true
    }
    return result.asSequence()
  }
}

/** The text of a file's open document, with its unsaved changes. */
object IJProjectDocumentProvider : DocumentProvider<IJVirtualPath> {
  override fun text(path: IJVirtualPath): String? = FileDocumentManager.getInstance().getCachedDocument(path.file)?.text
}

/** The files of a project's navigation history, newest first. */
class IJEditorActivityProvider(private val project: Project) : EditorActivityProvider<IJVirtualPath> {
  override fun recentFiles(): List<IJVirtualPath> =
    IdeDocumentHistory.getInstance(project).backPlaces.sortedByDescending { it.timeStamp }.map { IJVirtualPath(it.file) }.distinct()
}

sealed class IJTextSearchProvider : TextSearchProvider<IJVirtualPath> {
  /** Finds the workspace files whose text contains the searched text. */
  class Plain(private val project: Project, private val workspaceProvider: IJProjectWorkspaceProvider) : IJTextSearchProvider() {
    override fun search(text: String): List<IJVirtualPath> =
      workspaceProvider.files().filter { (IJProjectDocumentProvider.text(it) ?: IJFileSystemProvider.ReadOnly.read(it))?.contains(text) == true }.toList()
  }
}
