package com.intellij.ssh

import java.io.File

/** Follows an upload: told of each local file once it is copied. */
fun interface SftpProgressTracker {
  fun fileCopied(file: File)
}
