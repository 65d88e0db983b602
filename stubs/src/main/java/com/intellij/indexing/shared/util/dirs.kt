// Host stand-in: folder helpers of the shared index generator.
package com.intellij.indexing.shared.util

import com.intellij.openapi.util.io.FileUtil
import java.nio.file.Files
import java.nio.file.Path

/** Deletes the folder with what it holds and makes it again, empty. */
fun recreateDir(dir: Path): Path {
  FileUtil.delete(dir)
  return Files.createDirectories(dir)
}
