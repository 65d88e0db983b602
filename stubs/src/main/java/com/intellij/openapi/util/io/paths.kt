// Host stand-in: converting text to paths.
package com.intellij.openapi.util.io

import java.nio.file.InvalidPathException
import java.nio.file.Path

/** The text as a path, or null when it is not one on this machine. */
fun String.toNioPathOrNull(): Path? = try {
  Path.of(this)
}
catch (_: InvalidPathException) {
  null
}
