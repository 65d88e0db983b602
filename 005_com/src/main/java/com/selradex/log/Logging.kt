package com.selradex.log

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.util.SystemProperties

private const val DEFAULT_STACKTRACE_LIMIT = 10
private const val SELRADEX_PACKAGE_PREFIX = "com.selradex."
private const val SELRADEX_LOG_PACKAGE_PREFIX = "com.selradex.log."

/**
 * Creates [Logger] with [category] and [clazz] name.
 */
fun logger(category: String, clazz: Class<*>): Logger =
  Logger.getInstance("$category.${clazz.name}")

/**
 * Formats [items] for logging, one item per line when there are several.
 * When [sort] is true (default) the item strings are sorted.
 */
@JvmOverloads
fun logItems(items: Collection<Any?>, sort: Boolean = true, project: Project? = null): String =
  when (items.size) {
    0 -> "[]"
    1 -> items.first().toDebugString(project)
    else -> "\n" + if (sort) {
      items.asSequence()
        .map { it.toDebugString(project) }
        .sorted()
        .joinToString("\n")
    } else {
      items.joinToString(separator = "\n") { it.toDebugString(project) }
    }
  }

/**
 * Strings are treated as paths, so any string item in logItems is shortened relative to the
 * project or the home directory.
 */
private fun Any?.toDebugString(project: Project? = null): String = when (this) {
  is DebugLoggable -> debugString(project)
  is VirtualFile -> logPath(this, project)
  is String -> logPath(this, project)
  else -> "$this"
}

/**
 * Logs the path of [file].
 */
@JvmOverloads
fun logPath(file: VirtualFile?, project: Project? = null): String {
  if (file == null) return "<null>"

  if (project != null && project.basePath != null) {
    // The base path is looked up in the file's own file system, so files outside the local file
    // system (for example inside jars) fall back to the full path.
    val projectDir = file.fileSystem.findFileByPath(project.basePath!!)
    if (projectDir != null) {
      val relativePath = VfsUtilCore.getRelativePath(file, projectDir)
      if (relativePath != null) {
        // A file equal to the project directory yields an empty relative path, shown as ".".
        return relativePath.ifEmpty { "." }
      }
    }
  }
  return file.path.shortenWithHome()
}

/**
 * Logs the path of file referenced by [path].
 */
@JvmOverloads
fun logPath(path: String?, project: Project? = null): String {
  if (path == null) return "<null>"
  val actualPath = if (path.startsWith("file://")) VfsUtilCore.urlToPath(path) else path
  val basePath = project?.basePath

  // This is a plain prefix test, so a sibling such as "/a/proj2" under base "/a/proj" is also
  // treated as inside the project.
  return if (basePath != null && actualPath.startsWith(basePath)) {
    val relativePath = actualPath.removePrefix(basePath).removePrefix("/")
    relativePath.ifEmpty { "." }
  } else {
    actualPath.shortenWithHome()
  }
}

/**
 * Logs the path of file referenced by [url].
 */
@JvmOverloads
fun logPath(url: VirtualFileUrl?, project: Project? = null): String {
  return url?.presentableUrl?.let { path ->
    logPath(path, project)
  } ?: "<null>"
}

private fun String.shortenWithHome(): String {
  val userHome = SystemProperties.getUserHome()
  return if (startsWith(userHome)) "~" + removePrefix(userHome) else this
}

private fun formatFrames(stackTrace: Array<StackTraceElement>, limit: Int, filterToSelradex: Boolean): String {
  val frames = if (filterToSelradex) {
    stackTrace.filter {
      val className = it.className
      // Frames from com.selradex.log are dropped so the logging helpers themselves never appear in
      // the output.
      className.startsWith(SELRADEX_PACKAGE_PREFIX) &&
      !className.startsWith(SELRADEX_LOG_PACKAGE_PREFIX)
    }
  } else {
    stackTrace.toList()
  }
  return buildString {
    for (frame in frames.take(limit)) {
      append("\n\tat $frame")
    }
    // With 15 matching frames and limit 10, ten frames are printed, then "... 5 more".
    if (frames.size > limit) {
      append("\n\t... ${frames.size - limit} more")
    }
  }
}

/**
 * Returns a string with the current stack trace frames.
 *
 * @param filterToSelradex keep only `com.selradex.*` frames (excluding `com.selradex.log.*`).
 *   Set `false` to keep every frame.
 * @param limit maximum number of frames to render.
 */
@JvmOverloads
fun logStacktrace(filterToSelradex: Boolean = true, limit: Int = DEFAULT_STACKTRACE_LIMIT): String =
  formatFrames(Thread.currentThread().stackTrace, limit, filterToSelradex)

/**
 * Returns the exception's string form followed by its top [limit] stack trace frames.
 */
@JvmOverloads
fun logException(exception: Throwable, filterToSelradex: Boolean = true, limit: Int = DEFAULT_STACKTRACE_LIMIT): String =
  exception.toString() + formatFrames(exception.stackTrace, limit, filterToSelradex)
