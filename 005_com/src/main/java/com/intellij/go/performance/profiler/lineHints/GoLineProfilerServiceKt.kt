/*
 * Top-level line profiler helpers, compiled into a class named GoLineProfilerServiceKt. Building
 * hints data extracts per-line data from a parsed profile, gathers every file path it mentions and
 * maps those paths to project files. The other helpers find a sample type's index by name and
 * resolve a PsiFile, under a read lock, from a file or from an editor.
 */
@file:JvmName("GoLineProfilerServiceKt")

package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.getSampleName
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.util.concurrency.annotations.RequiresReadLock

internal suspend fun createGoLineHintsData(profile: Profile, project: Project): GoLineHintsData {
  val lineData = GoPprofLineDataExtractor.extract(profile)
  // The set merges paths repeated across entries, so the mapper receives each path once.
  val allPaths = lineData.flatMap { it.keys }.toSet()
  val fileMapper = createPprofFileMapper(project, allPaths)
  return GoLineHintsData(profile, lineData, fileMapper)
}

internal fun findMetricIndexByName(profile: Profile, name: String): Int {
  // Returns -1 when no sample type has that name.
  return profile.sampleType.indices.indexOfFirst { profile.getSampleName(it) == name }
}

@RequiresReadLock
internal fun findPsiFile(file: VirtualFile, project: Project): PsiFile? {
  if (!file.isValid) return null
  val document = FileDocumentManager.getInstance().getDocument(file) ?: return null
  return PsiDocumentManager.getInstance(project).getPsiFile(document)?.takeIf { it.isValid }
}

@RequiresReadLock
internal fun findPsiFile(editor: Editor, project: Project): PsiFile? {
  return PsiDocumentManager.getInstance(project).getPsiFile(editor.document)?.takeIf { it.isPhysical }
}
