/*
 * Maps a file path recorded in a pprof profile to a file in the IDE. An exact match on the local
 * file system wins; otherwise indexed files with the same file name are ranked by how many
 * trailing path segments they share with the recorded path.
 */
package com.intellij.go.performance.profiler.pprof

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import java.nio.file.Path

object GoPprofFileResolver {
  fun resolve(project: Project, pprofPath: String): VirtualFile? {
    if (pprofPath.isEmpty()) return null
    // Backslashes become slashes so Windows-style profile paths can be looked up and split the
    // same way.
    val normalizedPath = pprofPath.replace('\\', '/')

    val directFile = LocalFileSystem.getInstance().findFileByPath(normalizedPath)
    if (directFile != null && directFile.isValid) return directFile

    // A path with no file name, such as "/", yields null.
    val fileName = Path.of(normalizedPath).fileName?.toString() ?: return null
    val scope = GlobalSearchScope.allScope(project)
    val candidates = FilenameIndex.getVirtualFilesByName(fileName, scope)
    // Among equal scores the first candidate wins; no candidates yields null.
    return candidates.maxByOrNull { candidate -> longestCommonSubpathLength(candidate.path, normalizedPath) }
  }

  // Counts the matching path segments starting from the file name moving towards the path root.
  // E.g. "/proj/pkg/x.go" vs "mod/pkg/x.go" -> 2 ("pkg", "x.go").
  private fun longestCommonSubpathLength(candidatePath: String, pprofPath: String): Int {
    val candidateParts = candidatePath.split('/', '\\').filter { it.isNotEmpty() }
    val pprofParts = pprofPath.split('/', '\\').filter { it.isNotEmpty() }
    var commonLength = 0
    var i = candidateParts.size - 1
    var j = pprofParts.size - 1
    while (i >= 0 && j >= 0 && candidateParts[i] == pprofParts[j]) {
      commonLength++
      i--
      j--
    }
    return commonLength
  }
}
