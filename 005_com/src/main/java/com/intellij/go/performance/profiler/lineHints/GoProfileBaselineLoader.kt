package com.intellij.go.performance.profiler.lineHints

import com.intellij.history.LocalHistory
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.impl.LoadTextUtil
import com.intellij.openapi.util.text.LineTokenizer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import java.io.IOException
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlin.math.max

private val LOG = Logger.getInstance(BaselineResult::class.java)

/**
 * Loads the content of [file] as it existed at the moment when the profile was recorded
 * ([recordTimestamp], milliseconds since epoch). The blocking IO (NIO + LocalHistory disk
 * lookup) must not run on EDT, hence [RequiresBackgroundThread]. Returns [BaselineResult.Unknown]
 * when no baseline can be determined, [BaselineResult.Unchanged] when the file was not modified
 * after recording, and otherwise [BaselineResult.Historical] with the lines of the recorded content.
 */
@RequiresBackgroundThread
internal fun loadBaselineAt(file: VirtualFile, recordTimestamp: Long): BaselineResult {
  // A non-positive timestamp means the recording time is unknown, so no baseline can be chosen.
  if (recordTimestamp <= 0L || !file.isValid) return BaselineResult.Unknown

  // A path with no NIO form, or an unreadable one, counts as 0 and leaves the VFS timestamp to
  // decide.
  val diskModTime = try {
    Files.getLastModifiedTime(file.toNioPath()).toMillis()
  }
  catch (_: UnsupportedOperationException) {
    0L
  }
  catch (_: IOException) {
    0L
  }
  val vfsModTime = file.getTimeStamp()
  // The later of the two times is taken, so a change seen by either the disk or the VFS marks the
  // file as modified.
  val effectiveModTime = max(diskModTime, vfsModTime)

  if (effectiveModTime <= 0L) return BaselineResult.Unknown
  if (effectiveModTime <= recordTimestamp) return BaselineResult.Unchanged

  val rawBytes = try {
    // Picks the newest Local History revision strictly before the recording time.
    LocalHistory.getInstance().getByteContent(file) { ts -> ts < recordTimestamp }
  }
  catch (e: CancellationException) {
    // Cancellation is rethrown so the caller's job can stop; every other failure is logged and
    // treated as unknown.
    throw e
  }
  catch (e: Throwable) {
    LOG.error("LocalHistory lookup failed for ${file.path} at $recordTimestamp", e)
    null
  }
  val bytes = rawBytes ?: return BaselineResult.Unknown

  val text = LoadTextUtil.getTextByBinaryPresentation(bytes, file, false, false).toString()
  return BaselineResult.Historical(LineTokenizer.tokenize(text, false))
}
