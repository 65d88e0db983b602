/*
 * Suspend function object that builds a localized parse-error message for the file at path,
 * picking one bundle key by file size; the scope argument is not used.
 */
package com.intellij.go.performance.profiler.parser

import com.intellij.go.performance.GoPerformanceBundle
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.Nls
import java.nio.file.Files
import java.nio.file.Path

internal class GoPprofParserParseProtoDetailClosure(
  private val path: Path,
) : suspend (CoroutineScope) -> String {
  override suspend fun invoke(scope: CoroutineScope): @Nls String {
    // A zero-byte file gets the empty-file key, and any other size gets the end-of-file key.
    return if (Files.size(path) == 0L)
      GoPerformanceBundle.message("go.profiler.parse.error.empty")
    else
      GoPerformanceBundle.message("go.profiler.parse.error.eof")
  }
}
