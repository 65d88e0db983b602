/*
 * Suspend function object that opens the file at path as a gzip stream and parses it into a
 * protobuf Profile; the scope argument is not used.
 */
package com.intellij.go.performance.profiler.parser

import com.google.perftools.profiles.ProfileProto
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.GZIPInputStream

internal class GoPprofParserParseProtoClosure(
  private val path: Path,
) : suspend (CoroutineScope) -> ProfileProto.Profile {
  /**
   * use closes the gzip stream, and with it the file stream, even when parsing throws.
   */
  override suspend fun invoke(scope: CoroutineScope): ProfileProto.Profile {
    // The profile file is gzipped
    return GZIPInputStream(Files.newInputStream(path)).use { ProfileProto.Profile.parseFrom(it) }
  }
}
