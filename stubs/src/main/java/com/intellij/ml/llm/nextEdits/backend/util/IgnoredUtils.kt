// Host stand-in: the files the next-edit plug-in leaves alone: binary files.
package com.intellij.ml.llm.nextEdits.backend.util

import com.intellij.openapi.vfs.VirtualFile

object IgnoredUtils {
  fun isNotSupportedFile(file: VirtualFile): Boolean = file.isDirectory || file.fileType.isBinary
}
