// Host stand-in: file operations on the machine a project lives on (here always the local one).
package com.intellij.platform.eel.fs

import java.nio.file.Path
import kotlin.io.path.deleteRecursively

object EelFileUtils {
  @OptIn(kotlin.io.path.ExperimentalPathApi::class)
  @JvmStatic
  fun deleteRecursively(path: Path) {
    path.deleteRecursively()
  }
}
