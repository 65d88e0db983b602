package com.intellij.ml.llm.privacy

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.FileSystems
import java.nio.file.Path
import java.nio.file.Paths

/**
 * The name of the file in the project root that lists, one glob pattern a line, the files that are excluded from AI.
 */
const val AI_IGNORE_FILE_NAME: String = ".aiignore"

/**
 * True when [file] matches a pattern of the project's [AI_IGNORE_FILE_NAME]: its content must not be sent to a model.
 * A pattern ending with "/" excludes a folder; a pattern without "/" matches a name in any folder.
 */
fun isAiIgnoreBlocked(project: Project, file: VirtualFile): Boolean {
  val base = project.basePath ?: return false
  val relative = relativePath(base, file.path) ?: return false
  val ignoreFile = Paths.get(base, AI_IGNORE_FILE_NAME).toFile()
  if (!ignoreFile.isFile) return false
  val patterns = ignoreFile.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
  return patterns.any { matches(it, relative) }
}

internal fun relativePath(base: String, path: String): String? {
  val basePath = Paths.get(base).normalize()
  val filePath = Paths.get(path).normalize()
  if (!filePath.startsWith(basePath)) return null
  return basePath.relativize(filePath).toString().replace('\\', '/')
}

private fun matches(pattern: String, relative: String): Boolean {
  val trimmed = pattern.removePrefix("/")
  if (trimmed.endsWith("/")) {
    val folder = trimmed.removeSuffix("/")
    return relative.startsWith("$folder/") || relative.contains("/$folder/") && !pattern.startsWith("/")
  }
  val glob = if ('/' in trimmed) trimmed else "**/$trimmed"
  val matcher = FileSystems.getDefault().getPathMatcher("glob:$glob")
  val path = Path.of(relative)
  return matcher.matches(path) || ('/' !in trimmed && FileSystems.getDefault().getPathMatcher("glob:$trimmed").matches(path.fileName))
}
